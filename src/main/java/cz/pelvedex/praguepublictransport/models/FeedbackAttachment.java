/*
 * Gson pair of filename and content for one feedback attachment, serialized under those same keys.
 */
package cz.pelvedex.praguepublictransport.models;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class FeedbackAttachment {
	@SerializedName("filename")
	private String filename;

	@SerializedName("content")
	private String content;

	public FeedbackAttachment(final String filename, final String content) {
		this.filename = filename;
		this.content = content;
	}
}
