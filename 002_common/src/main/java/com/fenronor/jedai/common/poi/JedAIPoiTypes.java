/*
 * Defines the fine-grained POI type strings that serve as keys of
 * JedAITypesToJedAICategoriesMapping, which turns each one into a JedAIPoiCategories value. The
 * blank-line groups are layout only: the category a type lands in comes from that mapping, and
 * several groups here split across more than one category. Some values are spelled the same as a
 * category constant (transport, art, other, unknown), so a bare string does not show which of the
 * two sets it came from.
 */
package com.fenronor.jedai.common.poi;

/**
 * Points of interest types.
 */
public class JedAIPoiTypes {
    /**
     * In the mapping, TRANSPORT itself goes to the travel category, CAR_RENTAL goes to service,
     * and the remaining types in this group go to transport.
     */
    public final static String TRANSPORT = "transport";
    public final static String PARKING = "parking";
    public final static String EV_CHARGING_STATION = "ev_charging_station";
    public final static String GAS_STATION = "gas_station";
    public final static String CAR_RENTAL = "car_rental";
    public final static String TAXI_STAND = "taxi_stand";
    public final static String TRANSIT_STATION = "transit_station";

    /**
     * HOTEL, TRAVEL_AGENCY, AIRPORT and CRUISE map to travel, BUS_STATION and TRAIN_STATION map to
     * transport, TRUCK_STOP maps to food and RV_PARK maps to outdoor.
     */
    public final static String HOTEL = "hotel";
    public final static String TRAVEL_AGENCY = "travel_agency";
    public final static String AIRPORT = "airport";
    public final static String BUS_STATION = "bus_station";
    public final static String TRUCK_STOP = "truck_stop";
    public final static String TRAIN_STATION = "train_station";
    public final static String RV_PARK = "rv_park";
    public final static String CRUISE = "cruise";

    /**
     * FOOD_STORE and MARKET map to shopping; the other types in this group map to food.
     */
    public final static String RESTAURANT = "restaurant";
    public final static String FOOD_STORE = "food_store";
    public final static String MARKET = "market";
    public final static String CAFE = "cafe";
    public final static String BAR = "bar";
    public final static String FAST_FOOD = "fast_food";
    public final static String BAKERY = "bakery";

    /**
     * Most of this group maps to entertainment; the exceptions are RECREATION (outdoor), ART
     * (art), SPORTS (sport) and CONVENTION_CENTER (professional).
     */
    public final static String NIGHTLIFE = "nightlife";
    public final static String RECREATION = "recreation";
    public final static String MOVIE_THEATER = "movie_theater";
    public final static String THEATER = "theater";
    public final static String CASINO = "casino";
    public final static String MUSIC_VENUE = "music_venue";
    public final static String MUSEUM = "museum";
    public final static String FAMILY_ENTERTAINMENT = "family_entertainment";
    public final static String GENERAL_ENTERTAINMENT = "general_entertainment";
    public final static String ART = "art";
    public final static String SPORTS = "sports";
    public final static String STADIUM = "stadium";
    public final static String AUDITORIUM = "auditorium";
    public final static String AMUSEMENT_PARK = "amusement_park";
    public final static String CONVENTION_CENTER = "convention_center";

    /**
     * Both map to financial services, as does REAL_ESTATE_AGENCY further down.
     */
    public final static String BANK = "bank";
    public final static String INSURANCE_AGENCY = "insurance_agency";

    /**
     * All of these map to shopping except BEAUTY_SALON, which maps to wellness; BEAUTY_SHOP is a
     * separate type that does map to shopping.
     */
    public final static String SHOPPING_MALL = "shopping_mall";
    public final static String CONVENIENCE_STORE = "convenience_store";
    public final static String DEPARTMENT_STORE = "department_store";
    public final static String SUPERMARKET = "supermarket";
    public final static String GROCERY_STORE = "grocery_store";
    public final static String SUPERSTORE = "superstore";
    public final static String FLORIST = "florist";
    public final static String DISCOUNT_SHOP = "discount_shop";
    public final static String SHOE_SHOP = "shoe_shop";
    public final static String CLOTHING_SHOP = "clothing_shop";
    public final static String BOOK_SHOP = "book_shop";
    public final static String BEAUTY_SALON = "beauty_salon";
    public final static String BABY_SHOP = "baby_shop";
    public final static String JEWELRY_SHOP = "jewelry_shop";
    public final static String ELECTRONICS_SHOP = "electronics_shop";
    public final static String AUTOMOTIVE_SHOP = "automotive_shop";
    public final static String HARDWARE_SHOP = "hardware_shop";
    public final static String BICYCLE_SHOP = "bicycle_shop";
    public final static String HOME_STORE = "home_store";
    public final static String BEAUTY_SHOP = "beauty_shop";
    public final static String SPORT_SHOP = "sport_shop";
    public final static String SKI_SHOP = "ski_shop";
    public final static String CAR_DEALER = "car_dealer";
    public final static String SHOP = "shop";

    /**
     * Every type in this group maps to education.
     */
    public final static String COLLEGE = "college";
    public final static String UNIVERSITY = "university";
    public final static String K12_SCHOOL = "k12_school";
    public final static String PRESCHOOL = "preschool";
    public final static String ADULT_EDUCATION = "adult_education";

    /**
     * All map to sport except BEACH, which maps to outdoor.
     */
    public final static String GYM = "gym";
    public final static String BASKETBALL_COURT = "basketball_court";
    public final static String GOLF = "golf";
    public final static String BEACH = "beach";
    public final static String TENNIS_COURT = "tennis_court";
    public final static String SWIMMING_POOL = "swimming_pool";
    public final static String SKI = "ski";
    public final static String EXTREME_SPORTS = "extreme_sports";
    public final static String SOCCER_FIELD = "soccer_field";

    /**
     * Both map to wellness, together with BEAUTY_SALON.
     */
    public final static String SPA = "spa";
    public final static String HAIR_CARE = "hair_care";

    /**
     * HOSPITAL maps to medical, and COURTHOUSE, PRISON and MILITARY_BASE map to government; the
     * rest of this group maps to service.
     */
    public final static String POST_OFFICE = "post_office";
    public final static String HOSPITAL = "hospital";
    public final static String COURTHOUSE = "courthouse";
    public final static String FIRE_STATION = "fire_station";
    public final static String PRISON = "prison";
    public final static String MILITARY_BASE = "military_base";
    public final static String FUNERAL_HOME = "funeral_home";
    public final static String STORAGE = "storage";
    public final static String LAUNDRY = "laundry";
    public final static String LAWYER = "lawyer";
    public final static String CAR_REPAIR = "car_repair";
    public final static String LOCKSMITH = "locksmith";
    public final static String CAR_WASH = "car_wash";

    /**
     * All three map to the other category; none of them maps to professional.
     */
    public final static String OFFICE = "office";
    public final static String INDUSTRIAL_ZONE = "industrial_zone";
    public final static String BUSINESS_CENTER = "business_center";

    /**
     * PARK, CEMETERY and CAMPGROUND map to outdoor, while DORMS, ASSISTED_LIVING and PET_CARE map
     * to other.
     */
    public final static String PARK = "park";
    public final static String CEMETERY = "cemetery";
    public final static String CAMPGROUND = "campground";
    public final static String DORMS = "dorms";
    public final static String ASSISTED_LIVING = "assisted_living";
    public final static String PET_CARE = "pet_care";

    /**
     * The only type that maps to the religion category.
     */
    public final static String SPIRITUAL_CENTER = "spiritual_center";

    /**
     * REAL_ESTATE_AGENCY maps to financial services and LIBRARY maps to other; the remaining types
     * here map to government.
     */
    public final static String CITY_HALL = "city_hall";
    public final static String REAL_ESTATE_AGENCY = "real_estate_agency";
    public final static String EMBASSY = "embassy";
    public final static String LIBRARY = "library";
    public final static String POLICE_STATION = "police_station";
    public final static String LOCAL_GOVERNMENT_OFFICE = "local_government_office";

    /**
     * All three, including DRUGSTORE, map to medical.
     */
    public final static String DENTIST = "dentist";
    public final static String DRUGSTORE = "drugstore";
    public final static String GENERAL_MEDICAL = "general_medical";

    /**
     * Maps to the category of the same spelling, other.
     */
    public final static String OTHER = "other";
    // Special types
    public final static String HOME = "my_home";
    /**
     * HOME just above and WORK have a my_ prefix in their values that the constant names lack, so
     * literal comparisons must use my_home and my_work. They are the only types mapped to the
     * personal category.
     */
    public static final String WORK = "my_work";
    /**
     * Maps to the category unknown, whose string is identical.
     */
    public static final String UNKNOWN = "unknown";

}
