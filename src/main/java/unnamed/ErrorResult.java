/*
 * Error result with a message and, from the three-argument constructor only, a numeric code;
 * hasCode says whether code is meaningful, since it is 0 otherwise.
 */
package unnamed;

public final class ErrorResult extends BaseResult
{
	public final String message;

	public final boolean hasCode;

	public final int code;

	public ErrorResult(int i, String str)
	{
		super(i);
		message = str;
		hasCode = false;
		code = 0;
	}

	public ErrorResult(int i, int i2, String str)
	{
		super(i);
		hasCode = true;
		code = i2;
		message = str;
	}
}
