/*
 * Gson type token so stored JSON arrays deserialize as List<ParkingAlarm>, used for the parking
 * alarms.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import cz.pelvedex.praguepublictransport.models.ParkingAlarm;

import java.util.List;

class ParkingAlarmListToken extends TypeToken<List<ParkingAlarm>> {
    public ParkingAlarmListToken() {
    }
}
