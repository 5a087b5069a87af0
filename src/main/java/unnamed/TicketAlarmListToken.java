/*
 * Gson type token so stored JSON arrays deserialize as List<TicketAlarm>, used for the ticket
 * alarms.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import cz.pelvedex.praguepublictransport.models.TicketAlarm;

import java.util.List;

class TicketAlarmListToken extends TypeToken<List<TicketAlarm>> {
    public TicketAlarmListToken() {
    }
}
