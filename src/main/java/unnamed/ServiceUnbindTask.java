/*
 * Task that unbinds the manager from its service when one is bound, clearing the bound flag, the
 * service and the connection. It calls notifyUnbound whether or not a service was bound.
 */
package unnamed;

public final class ServiceUnbindTask extends ServiceTask {
    public final ServiceConnectionManager service;

    public ServiceUnbindTask(ServiceConnectionManager service) {
        this.service = service;
    }

    @Override
    public final void execute() {
        ServiceConnectionManager manager = this.service;
        if (manager.service != null) {
            manager.logger.log("Unbind from service.");
            manager.context.unbindService(manager.connection);
            manager.bound = false;
            manager.service = null;
            manager.connection = null;
        }
        manager.notifyUnbound();
    }
}
