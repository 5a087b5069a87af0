/*
 * Maps an IptPathwayStructure to its type code wherever a ToIntFunction is accepted; any other
 * argument fails the cast with a ClassCastException.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.ipt.IptPathwayStructure;

import java.util.function.ToIntFunction;

public final class PathwayStructureToInt implements ToIntFunction {

    @Override
    public final int applyAsInt(Object pathwayStructure) {
        IptPathwayStructure s = (IptPathwayStructure) pathwayStructure;
        return s.getTypeCode();
    }


}
