/*
 * Runs an upload when the delayed runnable fires: the uploader is initialized first, a debug line
 * is logged, and then its upload manager uploads.
 */
package unnamed;

public final class DelayedUploadTask extends DelayedRunnable {

    public final Uploader uploader;

    public DelayedUploadTask(Uploader uploader, AppComponent component) {
        super(component);
        this.uploader = uploader;
    }

    @Override
    public final void execute() {
        Uploader uploader = this.uploader;
        uploader.ensureInitialized();
        uploader.getLogger().debug.log("Starting upload from DelayedRunnable");
        uploader.uploadManager.upload();
    }
}
