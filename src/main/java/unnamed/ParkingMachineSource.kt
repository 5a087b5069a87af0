/*
 * Finds parking machines valid at a given time inside a box bounded by left, bottom, right and
 * top.
 */
package unnamed

import cz.pelvedex.praguepublictransport.models.parking.ParkingMachine
import java.util.Date

interface ParkingMachineSource {
    fun findParkingMachines(
        time: Date,
        polygonLeft: Double,
        polygonBottom: Double,
        polygonRight: Double,
        polygonTop: Double
    ): List<ParkingMachine>

}
