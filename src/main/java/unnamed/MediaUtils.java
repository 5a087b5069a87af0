/*
 * Groups thin wrappers over MediaMetadataRetriever and the android.system.Os descriptor calls
 * (seek, close, dup) with a helper that turns a serialized int or long array into a long array.
 */
package unnamed;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.Serializable;

public final class MediaUtils {

	public static final class RetrieverDataSourceHelper {
		public static void setDataSource(MediaMetadataRetriever metadataRetriever, MediaDataSource dataSource) {
			metadataRetriever.setDataSource(dataSource);
		}
	}

	public static final class OsFileDescriptorHelper {
		public static long seek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
			// Returns the resulting offset; failures surface as ErrnoException.
			return Os.lseek(fd, offset, whence);
		}

		public static void close(FileDescriptor fd) throws ErrnoException {
			Os.close(fd);
		}

		public static FileDescriptor dup(FileDescriptor oldFd) throws ErrnoException {
			return Os.dup(oldFd);
		}
	}

	/**
	 * Returns a new widened array for int[] input, the same instance for long[], and null for
	 * anything else, including null; for example {1, 2} becomes {1L, 2L}.
	 */
	public static long[] toLongArray(Serializable serializable) {
		int i = 0;
		if (serializable instanceof int[]) {
			int[] ints = (int[]) serializable;
			long[] longs = new long[ints.length];
			while (i < ints.length) {
				longs[i] = ints[i];
				i++;
			}
			return longs;
		}
		if (!(serializable instanceof long[])) {
			return null;
		}
		return (long[]) serializable;
	}
}
