package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable;
import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$IApiParcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArraySearch;
import unnamed.BarcodeEncoder;
import unnamed.ImmutableList2;
import unnamed.ListTransformer;
import unnamed.MapRouteUtils;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.RegularImmutableList;

/**
 * Full train detail: info, remarks, stop routes, restrictions derived from the remarks, and an
 * optional sorted legend.
 */
public class CrwsTrains$CrwsTrainDataInfo extends ApiBase$ApiParcelable {
    public final CrwsTrains$CrwsTrainInfo info;
    public final CrwsTrains$CrwsRemarksInfo remarks;
    public final ImmutableList2<CrwsTrains$CrwsTrainRouteInfo> routes;
    public final ImmutableList2<CrwsRestrictions$CrwsRestriction> restrictions;
    public final ImmutableList2<CrwsTrains$CrwsLegend> legend;

    /**
     * Tri-state caches that are not parcelled and not copied by clone().
     */
    public int allRoutesCache = -1;
    public int segmentCache = -1;

    public CrwsTrains$CrwsTrainDataInfo(JSONObject obj, ListTransformer remap, boolean collectLegend) throws JSONException {
        this.info = new CrwsTrains$CrwsTrainInfo(ArraySearch.getJsonObject(obj, "info"));
        this.remarks = new CrwsTrains$CrwsRemarksInfo(ArraySearch.getJsonObject(obj, "remarks"));

        ImmutableList2.ImmutableListBuilder<CrwsTrains$CrwsTrainRouteInfo> routesBuilder = new ImmutableList2.ImmutableListBuilder<>();
        JSONArray routeArray = ArraySearch.getJsonArray(obj, "route");
        for (int i = 0; i < routeArray.length(); i++) {
            CrwsTrains$CrwsTrainRouteInfo rt = new CrwsTrains$CrwsTrainRouteInfo(routeArray.getJSONObject(i));
            routesBuilder.append(rt);
        }
        // remap runs before legend collection, so the legend reflects the transformed route list.
        this.routes = remap.transform(routesBuilder.build());

        ImmutableList2.ImmutableListBuilder<CrwsRestrictions$CrwsRestriction> resBuilder = new ImmutableList2.ImmutableListBuilder<>();
        for (CrwsTrains$CrwsRemarkInfo rem: this.remarks.remarks) {
            CrwsRestrictions$CrwsRestriction val = CrwsRestrictions$CrwsRestriction.fromRemarkInfo(rem);
            // Remarks that yield no restriction are dropped.
            if (val != null)
                resBuilder.append(val);
        }
        this.restrictions = resBuilder.build();

        if (collectLegend) {
            HashSet<CrwsTrains$CrwsLegend> legendBuilder = new HashSet<>();
            // With no routes, to is -1 and the loop body never runs, so only the train's own codes
            // reach the legend.
            collectLegends(legendBuilder, 0, routes.size() - 1, false);

            // sort legend by ttText
            List<CrwsTrains$CrwsLegend> sorted = new ArrayList<>(legendBuilder);
            Collections.sort(sorted);

            this.legend = ImmutableList2.copyOf(sorted);
        } else {
            this.legend = RegularImmutableList.EMPTY;
        }
    }

    /**
     * Train-level codes are always added. With collectOnlyEnds, from and to must be valid route
     * indices, and from == to simply adds the same stop twice into the set.
     */
    public final void collectLegends(HashSet<CrwsTrains$CrwsLegend> set, int from, int to, boolean collectOnlyEnds) {
        for (CrwsTrains$CrwsFixedCodeInfo code: info.fixedCodes)
            code.addLegend(set);
        if (collectOnlyEnds) {
            this.routes.get(from).addLegends(set);
            this.routes.get(to).addLegends(set);
        } else
            for (int i = from; i <= to; i++)
                this.routes.get(i).addLegends(set);
    }

    @Override
    public final CrwsTrains$CrwsTrainDataInfo clone() {
        ImmutableList2.ImmutableListBuilder<CrwsTrains$CrwsTrainRouteInfo> routesBuilder = new ImmutableList2.ImmutableListBuilder<>();
        for (CrwsTrains$CrwsTrainRouteInfo rt: this.routes)
            routesBuilder.append(rt.clone());
        return new CrwsTrains$CrwsTrainDataInfo(this.info.clone(), this.remarks.clone(), routesBuilder.build(), this.restrictions, this.legend);
    }

    /**
     * The first remark of type 65536 supplies the name. If there is none, the result is null.
     */
    public final String getTrainNameRemark() {
        for (CrwsTrains$CrwsRemarkInfo rem: remarks.remarks)
            if (rem.type == 65536)
                return rem.text;
        return null;
    }

    /**
     * The first call's answer is cached for the instance, whatever from and to later calls pass.
     */
    public final boolean isSegmentValid(int from, int to) {
        if (segmentCache == -1)
            segmentCache = MapRouteUtils.hasOnlyMatchingStops(routes.get(from))
                && MapRouteUtils.hasOnlyMatchingStops(routes.get(to)) ? 1 : 0;

        return segmentCache == 1;
    }

    public final boolean isSpecialTrainType() {
        return CrwsTrains$CrwsTrainInfo.getTrainCategory(info.id) == 5;
    }

    /**
     * An empty route list gives true. Every route is checked; the loop does not stop early.
     */
    public final boolean allRoutesValid() {
        if (allRoutesCache == -1) {
            allRoutesCache = 1;
            for (CrwsTrains$CrwsTrainRouteInfo info: routes) {
                if (!MapRouteUtils.hasOnlyMatchingStops(info))
                    allRoutesCache = 0;
            }
        }
        return allRoutesCache == 1;
    }

    public CrwsTrains$CrwsTrainDataInfo(CrwsTrains$CrwsTrainInfo info, CrwsTrains$CrwsRemarksInfo remarks, RegularImmutableList routes, ImmutableList2 restrictions, ImmutableList2 legend) {
        this.info = info;
        this.remarks = remarks;
        this.routes = routes;
        this.restrictions = restrictions;
        this.legend = legend;
    }

    /**
     * Read order: info, remarks, routes, restrictions, legend, matching save().
     */
    public CrwsTrains$CrwsTrainDataInfo(PrimitiveDataInput input) {
        ParcelReader reader = (ParcelReader) input;
        info = CrwsTrains$CrwsTrainInfo.CREATOR.createInstance(reader);
        remarks = CrwsTrains$CrwsRemarksInfo.CREATOR.createInstance(reader);
        routes = reader.readParcelableList(CrwsTrains$CrwsTrainRouteInfo.CREATOR);
        restrictions = reader.readParcelableArray();
        legend = reader.readParcelableList(CrwsTrains$CrwsLegend.CREATOR);
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        BarcodeEncoder encoder = (BarcodeEncoder) writer;
        info.save(encoder, flags);
        remarks.save(encoder, flags);
        encoder.writeParcelableList(flags, routes);
        // Restrictions are written as a count followed by each element, which is the form
        // readParcelableArray consumes.
        Collection items = restrictions;
        encoder.write(items.size());
        for (ApiBase$IApiParcelable parcelable : (Collection<ApiBase$IApiParcelable>) items) {
            encoder.writeParcelable(parcelable, flags);
        }
        encoder.writeParcelableList(flags, legend);
    }

    public static final ParcelCreator<CrwsTrains$CrwsTrainDataInfo> CREATOR = new ParcelCreator<CrwsTrains$CrwsTrainDataInfo>() {
        @Override
        public CrwsTrains$CrwsTrainDataInfo createInstance(PrimitiveDataInput input) {
            return new CrwsTrains$CrwsTrainDataInfo(input);
        }

        @Override
        public CrwsTrains$CrwsTrainDataInfo[] newArray(int size) {
            return new CrwsTrains$CrwsTrainDataInfo[size];
        }
    };
}
