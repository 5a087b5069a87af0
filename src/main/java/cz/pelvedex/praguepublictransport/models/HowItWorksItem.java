package cz.pelvedex.praguepublictransport.models;

/**
 * One page of the "how it works" guide: a background picture, a title, a description and an
 * optional icon under the description.
 */
public class HowItWorksItem {
    public final int backgroundRes;
    public final String title;
    public final String description;
    public final Integer descriptionIconRes;

    public HowItWorksItem(int backgroundRes, String title, String description, Integer descriptionIconRes) {
        this.backgroundRes = backgroundRes;
        this.title = title;
        this.description = description;
        this.descriptionIconRes = descriptionIconRes;
    }
}
