package cz.pelvedex.praguepublictransport.models.parking;

import com.google.gson.annotations.SerializedName;

/**
 * An informational entry of a bike tower (ParkingTowers/{id}/info), e.g. the operating rules
 * document in one language: key "Operating_rules_EN" and its url.
 */
public class ParkingTowerInfo {

    @SerializedName("key")
    public String key;

    @SerializedName("url")
    public String url;
}
