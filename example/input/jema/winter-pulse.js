// Rule winter-pulse of the campaign winter-sale, which has ended: it never runs.
Event.fire(campaign.identifier, {rule: campaign.rule});
