/*
 * Click handler holding an activity and three setting views; each click asks the activity to
 * update its speed checkmarks across those three views with the "SLOW" choice.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

public final class AdvancedFilterClickListener implements android.view.View.OnClickListener {
  @Override
  public final void onClick(View view) {
    int value = BaseAdvancedFiltersActivity.DEFAULT_INDEX;
    this.activity.updateSpeedCheckmarks(
        this.firstSetting,
        this.secondSetting,
        this.thirdSetting,
        "SLOW");
  }

  public final BaseAdvancedFiltersActivity activity;
  public final RopidEditableSettingView firstSetting;
  public final RopidEditableSettingView secondSetting;
  public final RopidEditableSettingView thirdSetting;

  /**
   * All four references are stored as given with no null check, so a null activity only fails
   * later, with a NullPointerException on click.
   */
  public AdvancedFilterClickListener(
      BaseAdvancedFiltersActivity activity,
      RopidEditableSettingView firstSetting,
      RopidEditableSettingView secondSetting,
      RopidEditableSettingView thirdSetting) {
    this.activity = activity;
    this.firstSetting = firstSetting;
    this.secondSetting = secondSetting;
    this.thirdSetting = thirdSetting;
  }
}
