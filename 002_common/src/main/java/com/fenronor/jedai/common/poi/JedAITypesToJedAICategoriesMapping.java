/*
 * Translates a fine-grained POI type string into its high-level category string through a single
 * read-only lookup table, built when the class is initialised. Keys are JedAIPoiTypes constants
 * and values are JedAIPoiCategories constants. Each type constant declared in JedAIPoiTypes has
 * exactly one entry, and each category constant is the target of at least one entry. Callers read
 * the table directly, so a lookup is an exact, case-sensitive string match.
 */
package com.fenronor.jedai.common.poi;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class JedAITypesToJedAICategoriesMapping {

    /**
     * An anonymous HashMap subclass runs the put calls in its initializer block, and the result is
     * wrapped with Collections.unmodifiableMap, so put or remove through this field throws
     * UnsupportedOperationException. A type that is not listed, or null, makes get return null
     * rather than a default. If a key were put twice, the later value would silently replace the
     * earlier one. The order of the puts has no effect on lookups.
     */
    public final static Map<String, String> JEDAI_TYPE_TO_JEDAI_CATEGORY = Collections
            .unmodifiableMap(new HashMap<String, String>() {{
                put(JedAIPoiTypes.GENERAL_ENTERTAINMENT, JedAIPoiCategories.ENTERTAINMENT);
                put(JedAIPoiTypes.MUSIC_VENUE, JedAIPoiCategories.ENTERTAINMENT);
                put(JedAIPoiTypes.FAMILY_ENTERTAINMENT, JedAIPoiCategories.ENTERTAINMENT);
                // Key and value are both the string art, one from each constant class.
                put(JedAIPoiTypes.ART, JedAIPoiCategories.ART);
                put(JedAIPoiTypes.CASINO, JedAIPoiCategories.ENTERTAINMENT);
                put(JedAIPoiTypes.NIGHTLIFE, JedAIPoiCategories.ENTERTAINMENT);
                // RECREATION is grouped with outdoor places, not with entertainment.
                put(JedAIPoiTypes.RECREATION, JedAIPoiCategories.OUTDOOR);
                put(JedAIPoiTypes.MOVIE_THEATER, JedAIPoiCategories.ENTERTAINMENT);
                put(JedAIPoiTypes.MUSEUM, JedAIPoiCategories.ENTERTAINMENT);
                put(JedAIPoiTypes.THEATER, JedAIPoiCategories.ENTERTAINMENT);
                put(JedAIPoiTypes.SPORTS, JedAIPoiCategories.SPORT);
                // STADIUM counts as entertainment, while SPORTS and the court and field types
                // count as sport.
                put(JedAIPoiTypes.STADIUM, JedAIPoiCategories.ENTERTAINMENT);
                put(JedAIPoiTypes.AMUSEMENT_PARK, JedAIPoiCategories.ENTERTAINMENT);
                put(JedAIPoiTypes.UNIVERSITY, JedAIPoiCategories.EDUCATION);
                put(JedAIPoiTypes.COLLEGE, JedAIPoiCategories.EDUCATION);
                // DORMS, PET_CARE, OFFICE, BUSINESS_CENTER, INDUSTRIAL_ZONE, LIBRARY and
                // ASSISTED_LIVING all fall into OTHER.
                put(JedAIPoiTypes.DORMS, JedAIPoiCategories.OTHER);
                put(JedAIPoiTypes.MARKET, JedAIPoiCategories.SHOPPING);
                // CONVENTION_CENTER is the only type that maps to PROFESSIONAL.
                put(JedAIPoiTypes.CONVENTION_CENTER, JedAIPoiCategories.PROFESSIONAL);
                // FOOD_STORE and MARKET count as shopping, while RESTAURANT, BAKERY, FAST_FOOD,
                // CAFE and BAR count as food.
                put(JedAIPoiTypes.FOOD_STORE, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.RESTAURANT, JedAIPoiCategories.FOOD);
                put(JedAIPoiTypes.BAKERY, JedAIPoiCategories.FOOD);
                put(JedAIPoiTypes.FAST_FOOD, JedAIPoiCategories.FOOD);
                put(JedAIPoiTypes.CAFE, JedAIPoiCategories.FOOD);
                put(JedAIPoiTypes.BAR, JedAIPoiCategories.FOOD);
                put(JedAIPoiTypes.PET_CARE, JedAIPoiCategories.OTHER);
                // TRUCK_STOP maps to FOOD, not to TRANSPORT or TRAVEL.
                put(JedAIPoiTypes.TRUCK_STOP, JedAIPoiCategories.FOOD);
                put(JedAIPoiTypes.BASKETBALL_COURT, JedAIPoiCategories.SPORT);
                put(JedAIPoiTypes.GOLF, JedAIPoiCategories.SPORT);
                put(JedAIPoiTypes.GYM, JedAIPoiCategories.SPORT);
                put(JedAIPoiTypes.EXTREME_SPORTS, JedAIPoiCategories.SPORT);
                put(JedAIPoiTypes.SOCCER_FIELD, JedAIPoiCategories.SPORT);
                put(JedAIPoiTypes.TENNIS_COURT, JedAIPoiCategories.SPORT);
                put(JedAIPoiTypes.BEACH, JedAIPoiCategories.OUTDOOR);
                put(JedAIPoiTypes.CAMPGROUND, JedAIPoiCategories.OUTDOOR);
                put(JedAIPoiTypes.CEMETERY, JedAIPoiCategories.OUTDOOR);
                put(JedAIPoiTypes.PARK, JedAIPoiCategories.OUTDOOR);
                put(JedAIPoiTypes.SWIMMING_POOL, JedAIPoiCategories.SPORT);
                put(JedAIPoiTypes.SKI, JedAIPoiCategories.SPORT);
                // HOTEL, TRAVEL_AGENCY, AIRPORT, CRUISE and the TRANSPORT type are the entries
                // that map to TRAVEL.
                put(JedAIPoiTypes.HOTEL, JedAIPoiCategories.TRAVEL);
                put(JedAIPoiTypes.K12_SCHOOL, JedAIPoiCategories.EDUCATION);
                put(JedAIPoiTypes.AUDITORIUM, JedAIPoiCategories.ENTERTAINMENT);
                put(JedAIPoiTypes.BUSINESS_CENTER, JedAIPoiCategories.OTHER);
                put(JedAIPoiTypes.OFFICE, JedAIPoiCategories.OTHER);
                put(JedAIPoiTypes.INDUSTRIAL_ZONE, JedAIPoiCategories.OTHER);
                // FUNERAL_HOME, FIRE_STATION, POST_OFFICE, CAR_REPAIR, CAR_WASH, LAUNDRY, LAWYER,
                // LOCKSMITH, STORAGE and CAR_RENTAL make up SERVICE.
                put(JedAIPoiTypes.FUNERAL_HOME, JedAIPoiCategories.SERVICE);
                put(JedAIPoiTypes.LOCAL_GOVERNMENT_OFFICE, JedAIPoiCategories.GOVERNMENT);
                put(JedAIPoiTypes.CITY_HALL, JedAIPoiCategories.GOVERNMENT);
                put(JedAIPoiTypes.COURTHOUSE, JedAIPoiCategories.GOVERNMENT);
                put(JedAIPoiTypes.EMBASSY, JedAIPoiCategories.GOVERNMENT);
                put(JedAIPoiTypes.FIRE_STATION, JedAIPoiCategories.SERVICE);
                // POLICE_STATION, MILITARY_BASE and PRISON go to GOVERNMENT with the civic
                // offices, unlike FIRE_STATION, which goes to SERVICE.
                put(JedAIPoiTypes.POLICE_STATION, JedAIPoiCategories.GOVERNMENT);
                put(JedAIPoiTypes.LIBRARY, JedAIPoiCategories.OTHER);
                put(JedAIPoiTypes.GENERAL_MEDICAL, JedAIPoiCategories.MEDICAL);
                put(JedAIPoiTypes.DENTIST, JedAIPoiCategories.MEDICAL);
                put(JedAIPoiTypes.HOSPITAL, JedAIPoiCategories.MEDICAL);
                put(JedAIPoiTypes.MILITARY_BASE, JedAIPoiCategories.GOVERNMENT);
                put(JedAIPoiTypes.PARKING, JedAIPoiCategories.TRANSPORT);
                put(JedAIPoiTypes.POST_OFFICE, JedAIPoiCategories.SERVICE);
                put(JedAIPoiTypes.PRISON, JedAIPoiCategories.GOVERNMENT);
                put(JedAIPoiTypes.OTHER, JedAIPoiCategories.OTHER);
                put(JedAIPoiTypes.ADULT_EDUCATION, JedAIPoiCategories.EDUCATION);
                put(JedAIPoiTypes.PRESCHOOL, JedAIPoiCategories.EDUCATION);
                put(JedAIPoiTypes.SPIRITUAL_CENTER, JedAIPoiCategories.RELIGION);
                put(JedAIPoiTypes.ASSISTED_LIVING, JedAIPoiCategories.OTHER);
                put(JedAIPoiTypes.SHOP, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.CAR_DEALER, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.CAR_REPAIR, JedAIPoiCategories.SERVICE);
                put(JedAIPoiTypes.AUTOMOTIVE_SHOP, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.BABY_SHOP, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.BANK, JedAIPoiCategories.FINANCIAL_SERVICES);
                put(JedAIPoiTypes.SPA, JedAIPoiCategories.WELLNESS);
                put(JedAIPoiTypes.SUPERSTORE, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.BICYCLE_SHOP, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.BOOK_SHOP, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.CAR_WASH, JedAIPoiCategories.SERVICE);
                put(JedAIPoiTypes.CLOTHING_SHOP, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.SHOE_SHOP, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.CONVENIENCE_STORE, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.BEAUTY_SHOP, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.DEPARTMENT_STORE, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.DISCOUNT_SHOP, JedAIPoiCategories.SHOPPING);
                // DRUGSTORE maps to MEDICAL, unlike the shop types around it.
                put(JedAIPoiTypes.DRUGSTORE, JedAIPoiCategories.MEDICAL);
                put(JedAIPoiTypes.EV_CHARGING_STATION, JedAIPoiCategories.TRANSPORT);
                put(JedAIPoiTypes.ELECTRONICS_SHOP, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.FLORIST, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.GROCERY_STORE, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.SUPERMARKET, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.HOME_STORE, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.GAS_STATION, JedAIPoiCategories.TRANSPORT);
                put(JedAIPoiTypes.HARDWARE_SHOP, JedAIPoiCategories.SHOPPING);
                // BEAUTY_SALON goes to WELLNESS with SPA and HAIR_CARE, while BEAUTY_SHOP above
                // stays in SHOPPING.
                put(JedAIPoiTypes.BEAUTY_SALON, JedAIPoiCategories.WELLNESS);
                put(JedAIPoiTypes.INSURANCE_AGENCY, JedAIPoiCategories.FINANCIAL_SERVICES);
                put(JedAIPoiTypes.JEWELRY_SHOP, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.LAUNDRY, JedAIPoiCategories.SERVICE);
                put(JedAIPoiTypes.LAWYER, JedAIPoiCategories.SERVICE);
                put(JedAIPoiTypes.LOCKSMITH, JedAIPoiCategories.SERVICE);
                put(JedAIPoiTypes.SHOPPING_MALL, JedAIPoiCategories.SHOPPING);
                // REAL_ESTATE_AGENCY joins BANK and INSURANCE_AGENCY under FINANCIAL_SERVICES.
                put(JedAIPoiTypes.REAL_ESTATE_AGENCY, JedAIPoiCategories.FINANCIAL_SERVICES);
                put(JedAIPoiTypes.HAIR_CARE, JedAIPoiCategories.WELLNESS);
                put(JedAIPoiTypes.SKI_SHOP, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.SPORT_SHOP, JedAIPoiCategories.SHOPPING);
                put(JedAIPoiTypes.STORAGE, JedAIPoiCategories.SERVICE);
                put(JedAIPoiTypes.TRAVEL_AGENCY, JedAIPoiCategories.TRAVEL);
                // The type transport maps to the category travel even though a category spelled
                // transport exists. That category is reached only from PARKING, GAS_STATION,
                // EV_CHARGING_STATION, BUS_STATION, TRAIN_STATION, TAXI_STAND and TRANSIT_STATION.
                put(JedAIPoiTypes.TRANSPORT, JedAIPoiCategories.TRAVEL);
                put(JedAIPoiTypes.AIRPORT, JedAIPoiCategories.TRAVEL);
                put(JedAIPoiTypes.BUS_STATION, JedAIPoiCategories.TRANSPORT);
                put(JedAIPoiTypes.CRUISE, JedAIPoiCategories.TRAVEL);
                put(JedAIPoiTypes.TRAIN_STATION, JedAIPoiCategories.TRANSPORT);
                // RV_PARK joins PARK, BEACH, CAMPGROUND, CEMETERY and RECREATION in OUTDOOR.
                put(JedAIPoiTypes.RV_PARK, JedAIPoiCategories.OUTDOOR);
                put(JedAIPoiTypes.CAR_RENTAL, JedAIPoiCategories.SERVICE);
                put(JedAIPoiTypes.TAXI_STAND, JedAIPoiCategories.TRANSPORT);
                put(JedAIPoiTypes.TRANSIT_STATION, JedAIPoiCategories.TRANSPORT);
                // Because unknown has its own entry, a type already marked unknown resolves to a
                // category instead of null.
                put(JedAIPoiTypes.UNKNOWN, JedAIPoiCategories.UNKNOWN);
                // HOME and WORK, whose strings are my_home and my_work, are the only sources of
                // PERSONAL.
                put(JedAIPoiTypes.HOME, JedAIPoiCategories.PERSONAL);
                put(JedAIPoiTypes.WORK, JedAIPoiCategories.PERSONAL);
            }});
}
