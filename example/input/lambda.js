// A lambda script for the example host: bash example/run.sh example/input/lambda.js example/input/visit.json
// The host evaluates it once; then every visit that ends reaches onVisit through the rule the host
// adds (addFunction "onVisit(event);"). It keeps its state and log in the storage 'example', which
// the host reads back at the end.
var storage = 'example';
Console.logToStorage(storage, 'script loaded on a', Platform.todayDayOfWeek());

function onVisit(event) {
    if (event.state !== 'exit') {
        return;
    }
    var visits = (State.read('visits', storage) || 0) + 1;
    var minutes = Math.round(event.visit.duration / 60000);
    State.write('visits', visits, storage);
    State.write('lastVisit', {enterDate: event.visit.enterDate, exitDate: event.visit.exitDate,
        location: event.visit.location}, storage);
    var last = JSON.parse(JedAI.lastVisit());
    Console.logToStorage(storage, 'visit', visits, 'ended after', minutes, 'min; last visit entered at', last && last.enterDate);
    if (minutes >= 30) {
        Event.fire('long-visit', {visits: visits, minutes: minutes,
            latitude: event.visit.location.latitude, longitude: event.visit.location.longitude});
    }
}

'onVisit ready';
