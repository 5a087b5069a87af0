/*
 * Both fields are set from outside before run; run then calls prepare and process, in that order,
 * on the service's measurement service with the stored packet.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzp;

public final class MeasurementUploadTask implements Runnable
{
	public Repository2 service;
	public zzp packet;

	@Override
	public final void run()
	{
		Repository2 service = this.service;
		zzp packet = this.packet;
		MeasurementService measurementService = service.measurementService;
		measurementService.prepare();
		measurementService.process(packet);
	}
}
