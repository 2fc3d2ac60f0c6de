/*
 * Groups event listings into cultural, sports and local lists, each keyed by its JSON array name.
 */
package com.jalmetro.cityapp.bean.responsebean;

import java.util.List;

public class EventArrayBean {
    public List<EventCulturalBean> cultural_events;
    public List<EventSportBean> sports_events;
    public List<EventLocalBean> local_events;
}
