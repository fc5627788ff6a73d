// Rule coffee-pulse of the campaign coffee-break: counts the pulses.
var pulses = (State.read('pulses', campaign.identifier) || 0) + 1;
State.write('pulses', pulses, campaign.identifier);
Console.logToStorage(campaign.identifier, campaign.rule, 'pulse', pulses, 'on a', Platform.todayDayOfWeek());
