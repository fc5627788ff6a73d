// Rule coffee-visit of the campaign coffee-break (a function body of `event`; jema gives it
// `campaign`): counts the visits that end and offers a coffee after a stay of 30 minutes or more.
if (event.state === 'exit') {
    var minutes = Math.round(event.visit.duration / 60000);
    var visits = (State.read('visits', campaign.identifier) || 0) + 1;
    State.write('visits', visits, campaign.identifier);
    Console.logToStorage(campaign.identifier, campaign.rule, 'visit ended after', minutes, 'min');
    if (minutes >= 30) {
        State.write('lastOffer', new Date(event.visit.exitDate).toISOString(), campaign.identifier);
        Event.fire(campaign.identifier, {rule: campaign.rule, minutes: minutes});
    }
}
