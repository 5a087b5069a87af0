/*
 * Named value that can be parsed into elements, where parsing may fail with ParseException.
 */
package unnamed;

import cz.msebera.android.httpclient.ParseException;

public interface ParamEntry
{
    String getName();
    
    String getValue();
    
    ParamElement[] getElements() throws ParseException;
}
