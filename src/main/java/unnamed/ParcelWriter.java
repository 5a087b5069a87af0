/*
 * Writes typed fields into an Android Parcel, each starting with an int that carries the field id
 * in its low 16 bits. Variable-size fields are wrapped by beginHeader and endHeader, which reserve
 * a length int and patch it after the payload. Fixed-size fields pack their length into the tag
 * through writeHeader. A null value writes nothing. The class also parses a table-based metadata
 * block from a mapped buffer, supplies values by kind, and turns a failed Task into an
 * IOException.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.List;

public final class ParcelWriter implements IPlaceholder, ValueSupplier
{
	/**
	 * Both shared instances have a kind other than 5 or 6, so getValue on them takes the default
	 * branch.
	 */
	public static final ParcelWriter defaultInstance = new ParcelWriter( 0 );
	public static final ParcelWriter rpcInstance = new ParcelWriter( 2 );
	public final int kind;
	public ParcelWriter(int kind)
	{
		this.kind = kind;
	}
	public static void addSuppressedIfDifferent(Throwable exception, Throwable suppressed)
	{
		// getClass makes a null argument fail with NullPointerException before anything is added.
		exception.getClass();
		suppressed.getClass();
		// The same-object check matters because Throwable refuses to suppress itself.
		if(exception != suppressed)
		{
			ThrowableSuppressor.strategy.addSuppressed( exception, suppressed );
		}
	}
	public static Mp4Metadata readMetadata(MappedByteBuffer mappedBuffer) throws IOException
	{
		// The duplicate has its own position, so the position of mappedBuffer is untouched.
		ByteBuffer buffer = mappedBuffer.duplicate();
		buffer.order( ByteOrder.BIG_ENDIAN );
		((Buffer) buffer).position( buffer.position() + 4 );
		int tableCount = buffer.getShort() & 0xffff;
		if(tableCount <= 100)
		{
			((Buffer) buffer).position( buffer.position() + 6 );
			int entryIndex = 0;
			int tableIndex = 0;
			long metadataOffset;
			// scan the table directory for the metadata table
			while(true)
			{
				if(tableIndex >= tableCount)
				{
					metadataOffset = -1L;
					break;
				}
				// Each directory entry is 16 bytes: a tag, 4 skipped bytes, an unsigned offset and
				// 4 more skipped bytes. When no tag matches, metadataOffset ends as -1.
				int tag = buffer.getInt();
				((Buffer) buffer).position( buffer.position() + 4 );
				metadataOffset = buffer.getInt() & 0xffffffffL;
				((Buffer) buffer).position( buffer.position() + 4 );
				if(1835365473 == tag)
				{
					break;
				}
				tableIndex++;
			}
			if(metadataOffset != -1L)
			{
				// Seeks to metadataOffset, then skips 12 bytes to an unsigned entry count. Each
				// entry is 12 bytes: a tag, an offset relative to metadataOffset, and an ignored
				// int. The first entry with an accepted tag returns.
				int skip = (int)(metadataOffset - buffer.position());
				((Buffer) buffer).position( buffer.position() + skip );
				((Buffer) buffer).position( buffer.position() + 12 );
				long entryCount = buffer.getInt() & 0xffffffffL;
				while(entryIndex < entryCount)
				{
					int tag = buffer.getInt();
					long dataOffset = buffer.getInt() & 0xffffffffL;
					buffer.getInt();
					if(1164798569 != tag && 1701669481 != tag)
					{
						entryIndex++;
						continue;
					}
					((Buffer) buffer).position( (int)(dataOffset + metadataOffset) );
					Mp4Metadata metadata = new Mp4Metadata();
					// From here the buffer is little-endian. The int at the entry start plus its
					// position gives boxStart; the int at boxStart subtracted from it gives
					// vtableStart; the short at vtableStart becomes count. For example, an entry
					// at 200 holding 16 gives boxStart 216, and if 216 holds 8, vtableStart is
					// 208.
					buffer.order( ByteOrder.LITTLE_ENDIAN );
					int rootOffset = buffer.getInt( buffer.position() );
					int tablePosition = buffer.position() + rootOffset;
					metadata.buffer = buffer;
					metadata.boxStart = tablePosition;
					int vtableStart = metadata.vtableStart = tablePosition - buffer.getInt( tablePosition );
					metadata.count = metadata.buffer.getShort( vtableStart );
					return metadata;
				}
			}
			FirebaseMessageUtil.throwIoException( "Cannot read metadata." );
			return null;
		}
		else
		{
			FirebaseMessageUtil.throwIoException( "Cannot read metadata." );
			return null;
		}
	}
	public static void writeBundle(Parcel parcel, int fieldId, Bundle value)
	{
		if(value == null)
		{
			return;
		}
		// beginHeader returns the payload start that endHeader needs.
		int pos = beginHeader( parcel, fieldId );
		parcel.writeBundle( value );
		endHeader( parcel, pos );
	}
	public static void writeByteArray(Parcel parcel, int fieldId, byte[] value)
	{
		if(value == null)
		{
			return;
		}
		int i = beginHeader( parcel, fieldId );
		parcel.writeByteArray( value );
		endHeader( parcel, i );
	}
	public static void writeFloat(Parcel parcel, int fieldId, Float value)
	{
		if(value == null)
		{
			return;
		}
		// A float needs no length int because its length 4 sits in the tag; field 3 gives
		// 0x00040003.
		writeHeader( parcel, fieldId, 4 );
		parcel.writeFloat( value.floatValue() );
	}
	public static void writeBinder(Parcel parcel, int fieldId, IBinder binder) {
		if (binder == null) {
			return;
		}
		int headerStartPos = beginHeader(parcel, fieldId);
		parcel.writeStrongBinder(binder);
		endHeader(parcel, headerStartPos);
	}
	public static void writeIntArray(Parcel parcel, int fieldId, int[] value)
	{
		if(value == null)
		{
			return;
		}
		int i = beginHeader( parcel, fieldId );
		parcel.writeIntArray( value );
		endHeader( parcel, i );
	}
	public static void writeIntList(Parcel parcel, int fieldId, List values) {
		if (values == null) {
			return;
		}
		int headerStartPos = beginHeader(parcel, fieldId);
		int size = values.size();
		// The count comes first, then each element unboxed; a null element throws
		// NullPointerException.
		parcel.writeInt(size);
		for (int i = 0; i < size; i++) {
			parcel.writeInt((Integer) values.get(i));
		}
		endHeader(parcel, headerStartPos);
	}
	public static void writeInteger(Parcel parcel, int fieldId, Integer value) {
		if (value == null) {
			return;
		}
		writeHeader(parcel, fieldId, 4);
		parcel.writeInt(value);
	}
	public static void writeLong(Parcel parcel, int fieldId, Long value) {
		if (value == null) {
			return;
		}
		writeHeader(parcel, fieldId, 8);
		parcel.writeLong(value);
	}
	public static void writeParcelable(Parcel parcel, int fieldId, Parcelable parcelable, int flags)
	{
		if(parcelable == null)
		{
			return;
		}
		int headerStartPos = beginHeader(parcel, fieldId);
		parcelable.writeToParcel(parcel, flags);
		endHeader(parcel, headerStartPos);
	}
	/**
	 * Here value comes before fieldId, unlike the other writers.
	 */
	public static void writeString(Parcel parcel, String value, int fieldId)
	{
		if (value == null)
		{
			return;
		}
		int headerStartPos = beginHeader( parcel, fieldId );
		parcel.writeString(value);
		endHeader( parcel, headerStartPos );
	}
	public static void writeStringArray(Parcel parcel, int fieldId, String[] value)
	{
		if(value == null)
		{
			return;
		}
		int headerStartPos = beginHeader( parcel, fieldId );
		parcel.writeStringArray(value);
		endHeader( parcel, headerStartPos );
	}
	public static void writeStringList(Parcel parcel, int fieldId, List values) {
		if (values == null) {
			return;
		}
		int headerStartPos = beginHeader(parcel, fieldId);
		parcel.writeStringList(values);
		endHeader(parcel, headerStartPos);
	}
	public static void writeParcelableArray(Parcel parcel, int fieldId, Parcelable[] value, int flags)
	{
		int index;
		int headerStartPos;
		int length;
		if(value == null)
		{
			return;
		}
		else
		{
			headerStartPos = beginHeader( parcel, fieldId );
			length = value.length;
			// Each element is prefixed by an int: 0 for null, otherwise its byte size. The 1
			// written first only reserves that slot, and it is overwritten after writeToParcel by
			// seeking back to sizePos and then returning to endPos.
			parcel.writeInt(length);
			for(index = 0; index < length; ++index)
			{
				Parcelable item = value[ index ];
				if(item == null)
				{
					parcel.writeInt(0);
				}
				else
				{
					int sizePos = parcel.dataPosition();
					parcel.writeInt(1);
					int startPos = parcel.dataPosition();
					item.writeToParcel( parcel, flags);
					int endPos = parcel.dataPosition();
					parcel.setDataPosition( sizePos );
					parcel.writeInt( endPos - startPos );
					parcel.setDataPosition(endPos);
				}
			}
			endHeader( parcel, headerStartPos );
		}
	}
	public static void writeParcelableList(Parcel parcel, int fieldId, List values) {
		if (values == null) {
			return;
		}
		int headerStartPos = beginHeader(parcel, fieldId);
		int size = values.size();
		parcel.writeInt(size);
		for (int i = 0; i < size; i++) {
			Parcelable parcelable = (Parcelable) values.get(i);
			if (parcelable == null) {
				parcel.writeInt(0);
			} else {
				int j = parcel.dataPosition();
				parcel.writeInt(1);
				int dataPositionBeforeWrite = parcel.dataPosition();
				// Elements are written with flags 0, unlike writeParcelableArray, which passes
				// flags through.
				parcelable.writeToParcel(parcel, 0);
				int dataPositionAfterWrite = parcel.dataPosition();
				parcel.setDataPosition(j);
				parcel.writeInt(dataPositionAfterWrite - dataPositionBeforeWrite);
				parcel.setDataPosition(dataPositionAfterWrite);
			}
		}
		endHeader(parcel, headerStartPos);
	}
	public static int beginHeader(Parcel parcel, int fieldId)
	{
		// All 16 high bits set mark a field whose length follows in the next int, written as 0
		// until endHeader patches it.
		parcel.writeInt(fieldId | 0xffff0000);
		parcel.writeInt(0);
		return parcel.dataPosition();
	}
	public static void endHeader(Parcel parcel, int startPos)
	{
		// Steps back to the reserved slot, stores the payload size and returns to the end. For
		// example, a payload from 108 to 128 gets length 20 written at 104.
		int endPos = parcel.dataPosition();
		parcel.setDataPosition( startPos - 4 );
		parcel.writeInt( endPos - startPos );
		parcel.setDataPosition( endPos );
	}
	public static void writeHeader(Parcel parcel, int fieldId, int length)
	{
		// fieldId must fit in 16 bits, or it runs into the length bits.
		parcel.writeInt(fieldId | (length << 16));
	}
	@Override
	public Object getValue()
	{
		// Kinds 5 and 6 read their own registries' holders, with kind 6 casting the count to int;
		// every other kind reads DefaultHolderRegistry.
		switch(this.kind)
		{
		case 5:
		{
			return ObjectHolderRegistry.holder.get().getValue();
		}
		case 6:
		{
			return (int)CounterHolderRegistry.holder.get().getCount();
		}
		default:
		{
			return DefaultHolderRegistry.INSTANCE.get().getValue();
		}
		}
	}
	@Override
	public Object then(Task task) throws IOException
	{
		if(task.isSuccessful())
		{
			return (Bundle)task.getResult();
		}
		else
		{
			// Level 3 is Log.DEBUG, so the error is logged under the Rpc tag only when that level
			// is enabled.
			if(Log.isLoggable( "Rpc", 3 ))
			{
				String prefix = "Error making request: ";
				String error = String.valueOf( task.getException() );
				String message;
				if(error.length() != 0)
				{
					message = prefix.concat( error );
				}
				else
				{
					message = new String( prefix );
				}
				Log.d( "Rpc", message );
			}
			String errorCode = "SERVICE_NOT_AVAILABLE";
			// A failure always ends in an IOException with message SERVICE_NOT_AVAILABLE and the
			// task's exception as its cause.
			throw new IOException( errorCode, task.getException() );
		}
	}
}
