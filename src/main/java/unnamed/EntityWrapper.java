package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A wrapper for a {@link MessageEntity} object.
 */
public class EntityWrapper implements MessageEntity {

	/**
	 * The wrapped entity.
	 */
	public final MessageEntity wrapped;

	/**
	 * Creates a new wrapper.
	 *
	 * @param wrappedEntity the entity to wrap. Must not be {@code null}.
	 */
	public EntityWrapper(final MessageEntity wrappedEntity) {
		super();
		// Rejecting null here means every delegating method can assume wrapped is present.
		HttpCoreUtils.notNull(wrappedEntity, "Wrapped entity");
		this.wrapped = wrappedEntity;
	}

	// non-javadoc, see interface MessageEntity
	@Override
	public boolean isRepeatable() {
		return wrapped.isRepeatable();
	}

	// non-javadoc, see interface MessageEntity
	@Override
	public boolean isChunked() {
		return wrapped.isChunked();
	}

	// non-javadoc, see interface MessageEntity
	@Override
	public long getContentLength() {
		return wrapped.getContentLength();
	}

	// non-javadoc, see interface MessageEntity
	@Override
	public final HttpHeaderElements getContentType() {
		// Final, unlike the other delegates, so subclasses cannot change the content type.
		return wrapped.getContentType();
	}

	// non-javadoc, see interface MessageEntity
	@Override
	public HttpHeaderElements getContentEncoding() {
		return wrapped.getContentEncoding();
	}

	// non-javadoc, see interface MessageEntity
	@Override
	public boolean isStreaming() {
		return wrapped.isStreaming();
	}

	// non-javadoc, see interface MessageEntity
	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		wrapped.writeTo(outstream);
	}

}
