/*
 * Maps the root view of an inflated layout to the data binding object built for that layout. A
 * static table turns each layout resource id into a local index from 1 to 169. getDataBinder looks
 * up that index, reads the tag on the root view and splits the index into blocks of 50: indices 1
 * to 50 go to getDataBinderForLayoutsFirstHalf, 51 to 100 go to getDataBinderForLayoutsSecondHalf,
 * and 101 to 150 and 151 to 169 go to two switches inside getDataBinder itself. Each case compares
 * the tag with the expected layout path, choosing between a default and a layout-v35 variant where
 * both exist, and builds the matching binding. A tag that does not match is reported through
 * CompatUtils.fail, and collectDependencies supplies one further mapper from the data binding
 * library.
 */
package cz.pelvedex.praguepublictransport;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import cz.pelvedex.praguepublictransport.connections.view.TrainLineView;
import cz.pelvedex.praguepublictransport.connections.view.TrainNoteLayout;
import cz.pelvedex.praguepublictransport.connections.view.TrainPathSegmentView;
import cz.pelvedex.praguepublictransport.connections.view.TrainPositionCircleView;
import cz.pelvedex.praguepublictransport.view.AnimatedFab;
import cz.pelvedex.praguepublictransport.view.CircleImageView;
import cz.pelvedex.praguepublictransport.view.CustomProgressBar;
import cz.pelvedex.praguepublictransport.view.CustomTabLayout;
import cz.pelvedex.praguepublictransport.view.GuaranteedTransferView;
import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;
import cz.pelvedex.praguepublictransport.view.ParkingOccupancyChart;
import cz.pelvedex.praguepublictransport.view.ParkingZoneTariffsLayout;
import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidEmptySectionView;
import cz.pelvedex.praguepublictransport.view.RopidLabelView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;
import cz.pelvedex.praguepublictransport.view.SearchResultView;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BillingInfoBinding;
import unnamed.RegistrationBinding;
import unnamed.TicketsBuyBinding;
import unnamed.DetailNoteBinding;
import unnamed.HeaderBinding;
import unnamed.MapBtsSellPlaceBinding;
import unnamed.MhdFilterBinding;
import unnamed.ParkingTowerSessionDetailBinding;
import unnamed.ParkingItemInfoBindingImpl;
import unnamed.BannersBinding;
import unnamed.LayoutRes;
import unnamed.ConnectionSearchDeparturesBinding;
import unnamed.IptResultsBinding;
import unnamed.NewsBinding;
import unnamed.PhotoStatusBindingImpl;
import unnamed.AppBarBinding;
import unnamed.TicketsHistoryBinding;
import unnamed.ActionButtonsBinding;
import unnamed.MapBtsSharedVehicleBinding;
import unnamed.InformationItemBinding;
import unnamed.AppBarLayoutBinding;
import unnamed.ProgressLayoutBinding;
import unnamed.ParkingTowerInfoBinding;
import unnamed.ConnectionDetailActionBtnsBinding;
import unnamed.ConnectionDetailBinding;
import unnamed.NotificationsSettingsBinding;
import unnamed.ProfileBinding;
import unnamed.EditSettingBinding;
import unnamed.TicketsOfferBinding;
import unnamed.GuideHowItWorksBinding;
import unnamed.MapBtsStopStandBinding;
import unnamed.ProgressBarViewHolder;
import unnamed.ParkingZoneEditBinding;
import unnamed.PassesPagerBinding;
import unnamed.ActivityTicketsOfferBindingV35Impl;
import unnamed.ConnectionNoFollowBinding;
import unnamed.ParkingZonesMapFilterBindingImpl;
import unnamed.AboutBinding;
import unnamed.DataSourcesBinding;
import unnamed.IptRouteSegmentDetailBinding;
import unnamed.SearchFragmentBinding;
import unnamed.OwnBikeFilterBinding;
import unnamed.ListItemBinding;
import unnamed.MapBtsVehicleLocationBinding;
import unnamed.OtherDataSourcesBinding;
import unnamed.PasswordChangeBinding;
import unnamed.FragmentTicketsBinding;
import unnamed.GuaranteedTransferBinding;
import unnamed.AccessibilityBinding;
import unnamed.DatabaseInfoBindingImpl;
import unnamed.PagesFragmentBinding;
import unnamed.TripsFragmentBinding;
import unnamed.CarOptionsBinding;
import unnamed.AlternativesBinding;
import unnamed.PassItemBinding;
import unnamed.MapDataProviderBinding;
import unnamed.ResultTransferBinding;
import unnamed.SearchResultV35Binding;
import unnamed.CongressVerificationBinding;
import unnamed.PaymentCardDetailBinding;
import unnamed.RouteEditBinding;
import unnamed.GuideViewContentBinding;
import unnamed.Checks;
import unnamed.ResultTripBinding;
import unnamed.AccessibilityStationBinding;
import unnamed.DeparturesBindingImpl;
import unnamed.GuideHowItWorksBindingImpl;
import unnamed.FragmentParkingBindingImpl;
import unnamed.TransportRouteBindingImpl;
import unnamed.CarsPaymentBinding;
import unnamed.TicketsTransferBinding;
import unnamed.ResultTripParentBinding;
import unnamed.ParkingExpandableInfoBinding;
import unnamed.SearchDetailTransferBinding;
import unnamed.ServicesTypesBinding;
import unnamed.FavoriteParkingBinding;
import unnamed.ParkingFilterV35Binding;
import unnamed.PaymentCardSelectionBinding;
import unnamed.ActivitySavedPlacesBinding;
import unnamed.MapBtsAddressBinding;
import unnamed.TicketSummaryBinding;
import unnamed.AccountPagesBinding;
import unnamed.ParkingRouteBinding;
import unnamed.SettingsFragmentBinding;
import unnamed.TicketSettingsBinding;
import unnamed.CompatUtils;
import unnamed.FavoriteParkingV35Binding;
import unnamed.TicketsZoneActivationBinding;
import unnamed.SearchResultHolder;
import unnamed.ParkingHistoryItemBinding;
import unnamed.ParkingInvoiceBinding;
import unnamed.ActivityProfileBindingImpl;
import unnamed.BikeOptionsBinding;
import unnamed.ActionCardBinding;
import unnamed.VehicleDetailBinding;
import unnamed.SettingsItemBinding;
import unnamed.AccountBindingImpl;
import unnamed.GuideABinding;
import unnamed.PassBuySummaryBindingImpl;
import unnamed.StopsMapFilterBinding;
import unnamed.FeedbackFormBinding;
import unnamed.ActivityParkingHistoryV35Binding;
import unnamed.TransfersSettingsBinding;
import unnamed.IconTitleBinding;
import unnamed.PageNavigationBinding;
import unnamed.BindingIds;
import unnamed.GuideBBinding;
import unnamed.MapBinding;
import unnamed.ProfileFormBinding;
import unnamed.SharedCarsSettingsBinding;
import unnamed.PidHaloInfoBinding;
import unnamed.MapBtsOffstreetParkingBinding;
import unnamed.ParkingPlaceInfoBinding;
import unnamed.GuideCBinding;
import unnamed.FilterBinding;
import unnamed.TariffCategoriesBinding;
import unnamed.FeedbackBinding;
import unnamed.ActivityParkingPaidBindingImpl;
import unnamed.TransportTypeFilterBinding;
import unnamed.ParkingZoneInfoBinding;
import unnamed.TicketInspectionBinding;
import unnamed.PhotoToolbarBinding;
import unnamed.VehicleSettingsBinding;
import unnamed.WalkingSettingsBinding;
import unnamed.ItemTicketBinding;
import unnamed.ShareRouteDialogBinding;
import unnamed.MapBtsParkingBikeBinding;
import unnamed.Diagnostics;
import unnamed.MapParkingFilterBindingImpl;
import unnamed.PassBuyValiditySelectionBinding;
import unnamed.ActivityAdvancedOptionsBindingImpl;
import unnamed.ForgottenPasswordBinding;
import unnamed.ParkingPurchaseBinding;
import unnamed.TicketItemBinding;
import unnamed.TrainPathSegmentBinding;
import unnamed.GuideNewVersionBinding;
import unnamed.TicketsAndPassesSettingsBinding;
import unnamed.FragmentContainerBinding;
import unnamed.SharedScootersFilterBindingImpl;
import unnamed.WebViewBinding;
import unnamed.TextViewBinding;
import unnamed.WhatsNewBinding;
import unnamed.LayoutMapBtsParkingBindingImpl;
import unnamed.ToolbarBinding;
import unnamed.AppIdentifierInspectionBinding;
import unnamed.BikeScooterCarToggleBinding;
import unnamed.CarZoneSelectionBinding;
import unnamed.WebViewActivityBinding;
import unnamed.ScannerActivityBinding;
import androidx.databinding.DataBinderMapper;
import unnamed.AbstractViewBinding;
import unnamed.ToggleStatusPresenter;
import unnamed.LayoutToolbarBindingImpl;
import unnamed.TrainLineItemBinding;
import unnamed.GuideWelcomeBinding;
import unnamed.TicketsListBinding;
import unnamed.WebActivityBinding;
import unnamed.TicketsBinding;
import unnamed.ScannerBindingImpl;
import unnamed.ProvidersSettingsBinding;
import unnamed.MapOptionsBinding;
import androidx.databinding.DataBindingComponent;
import unnamed.MapBtsParkingMachineBinding;
import unnamed.ToolbarLayoutV35Binding;
import unnamed.BaseRecyclerViewBinding;
import unnamed.MobilityOperatorDetailBinding;
import unnamed.PassDetailBinding;
import unnamed.RedeemCodeBinding;
import unnamed.MapOverlayBinding;
import unnamed.WarningItemBinding;
import unnamed.TabsToolbarBinding;
import unnamed.HistoryFavoritesBinding;
import unnamed.PlansBinding;
import unnamed.ActivityBaseWithToolbarBinding;
import unnamed.LoginBinding;
import unnamed.ActivityParkingSessionDetailBindingImpl;
import unnamed.TermsBinding;
import unnamed.MapBtsParkingTowerBinding;
import unnamed.ToolbarWithTabsBinding;
import unnamed.ToolbarTabsBinding;
import unnamed.MoreBinding;
import unnamed.PassesBinding;
import unnamed.ActivityBaseWithToolbarV35Binding;
import unnamed.OnboardingBindingImpl;
import unnamed.ZonesSelectionBinding;
import unnamed.WhatsNewItemBinding;
import unnamed.MapBtsParkingZoneBinding;
import unnamed.LayoutToolbarWithTabsV35Binding;
import unnamed.MapBottomSheetBinding;
import unnamed.MainScreenBinding;
import unnamed.ActivityParkingTowerPurchaseBindingImpl;
import unnamed.ActivityTicketsBuyBinding;
import unnamed.IsicValueBinding;
import unnamed.FragmentConnectionDetailBindingImpl;
import unnamed.IdentifierSelectionBinding;
import unnamed.MyTicketsBinding;
import unnamed.FragmentPaymentSettingsBindingImpl;

/**
 * Routes a layout resource id and its inflated root view to the generated binding class for that
 * layout. Ids that the lookup table does not know yield null, which leaves them to other mappers
 * such as the child returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are layout resource ids from LayoutRes, and values are the local indices that the
   * switches below dispatch on. SparseIntArray.get returns 0 for a key it does not hold, so 0
   * means the layout is not handled here, and every stored index therefore starts at 1. The
   * capacity argument only sizes the backing arrays at the start, and put grows them as needed, so
   * the 169 entries below fit. Each index must stay unique, because two layouts sharing an index
   * would both reach the same case and fail its tag check.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(168);

  static {
    // Indices 1 to 168 follow the layout names in alphabetical order. The index, not the name,
    // selects a case, so renumbering an entry also means moving its case to the method and switch
    // that owns the new number. Example: activity_advanced_options gets 1, and (1 - 1) / 50 = 0
    // sends it to getDataBinderForLayoutsFirstHalf, where case 1 compares the tag with
    // layout/activity_advanced_options_0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_advanced_options, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_announcements_detail, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_base_with_toolbar, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_billing_details, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_car_color_selection, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_car_detail, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_congress_verification, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_favorite_parking, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_feedback, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_feedback_parking, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_forgotten_password, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_guide, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_inspection, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_login, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_main, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_mhd_filter, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_move_pass, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_own_bike_filter, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_own_car_filter, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_parking_filter, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_parking_history, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_parking_paid, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_parking_purchase, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_parking_qr_scanner, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_parking_session_detail, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_parking_tower_purchase, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_parking_tower_session_detail, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_passes_buy, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_passes_detail, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_password_change, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_payment_card_detail, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_payment_card_selection, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_profile, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_profile_edit, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_profile_photo_detail, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_redeem_code, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_register_as_identifier, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_registration, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_routes_order_filter, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_saved_places, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_shared_bikes_filter, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_shared_cars_filter, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_shared_motorcycles_filter, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_shared_scooters_filter, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_taxi_filter, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_terms, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_tickets_buy, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_tickets_history, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_tickets_offer, 49);
    // Index 50 is the last one in block 0: integer division gives (50 - 1) / 50 = 49 / 50 = 0, so
    // its case sits at the end of getDataBinderForLayoutsFirstHalf rather than in the second
    // helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_tickets_recommendation, 50);
    // Index 51 opens block 1, because (51 - 1) / 50 = 1. From here up to 100, every case lives in
    // getDataBinderForLayoutsSecondHalf.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_tickets_transfer, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_tickets_zone_activation, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_transfer_filter, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_walk_filter, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_webview, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_whisperer, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_zones_selection, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.detail_note, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.dialog_basic_error, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.dialog_pid_halo_info, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.dialog_share_route, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.dialog_whats_new, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_about, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_accessibility, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_accessibility_station, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_account, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_account_settings, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_app_identifier_inspection, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_base_recycler_view, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_changes, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_connection_detail, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_connection_search_departures, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_data_sources, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_database_info, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_departures, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_find_alternative_parking, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_guide_a, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_guide_b, 78);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_guide_c, 79);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_guide_how_it_works, 80);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_guide_new_version, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_guide_welcome, 82);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_history_favorites, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_identifier_selection, 84);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_ipt_results, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_ipt_route_detail, 86);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_ipt_route_segment_detail, 87);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_map, 88);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_map_filter, 89);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_map_parking_filter, 90);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_map_shared_vehicles_filter, 91);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_mobility_operator_detail, 92);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_more, 93);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_my_tickets, 94);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_news, 95);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_notifications_settings, 96);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_other_data_sources, 97);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_parking, 98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_parking_settings, 99);
    // Index 100 closes block 1, because (100 - 1) / 50 = 99 / 50 = 1. Its case is the last one in
    // getDataBinderForLayoutsSecondHalf.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_pass_buy_summary, 100);
    // Index 101 opens block 2, because (101 - 1) / 50 = 2. Block 2 has no helper method: its
    // cases, 101 to 150, sit in the else branch of getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_pass_buy_tariff_selection, 101);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_pass_buy_validity_selection, 102);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_pass_buy_zones_selection, 103);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_pass_detail, 104);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_passes, 105);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_payment_settings, 106);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_photo_status, 107);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_profile, 108);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_search, 109);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_search_result, 110);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_sell_places_map_filter, 111);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_settings, 112);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_stops_map_filter, 113);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_ticket_inspection, 114);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_tickets, 115);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_tickets_and_passes_settings, 116);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_traffic_plans, 117);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_train, 118);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_transport_results, 119);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.history_object_view, 120);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_active_parking, 121);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_active_tower_parking, 122);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_guide_how_it_works, 123);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_line_filter, 124);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_pass, 125);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_result_trip_parent, 126);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_search_result, 127);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_share_route, 128);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_stops_map_filter_base, 129);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_ticket, 130);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_tickets_history_archived, 131);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_warning, 132);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_whats_new, 133);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_alive_app_button, 134);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_banners, 135);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_connection_detail_action_btns, 136);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_connection_no_follow, 137);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_guaranteed_transfer, 138);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_guide_view_content, 139);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_map_bts_address, 140);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_map_bts_entrance, 141);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_map_bts_offstreet_parking, 142);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_map_bts_parking, 143);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_map_bts_parking_bike, 144);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_map_bts_parking_machine, 145);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_map_bts_parking_tower, 146);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_map_bts_parking_zone, 147);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_map_bts_sell_place, 148);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_map_bts_shared_vehicle, 149);
    // Index 150 is the last one in block 2, because 149 / 50 = 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_map_bts_stop_stand, 150);
    // Index 151 opens block 3, because 150 / 50 = 3. Cases from here on are in the first inner
    // switch of getDataBinder, guarded by locLayoutId == 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_map_bts_vehicle_location, 151);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_map_data_provider, 152);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_parking_expandable_info, 153);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_parking_history_item, 154);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_parking_item_info, 155);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_parking_occupancy_graph, 156);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_parking_place_info, 157);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_parking_zone_info, 158);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_route_change_within_vehicle, 159);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_toolbar, 160);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_toolbar_with_tabs, 161);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.loading_view, 162);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.result_transfer, 163);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.result_trip, 164);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.results_journey, 165);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.row_parking_more_information, 166);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.view_ipt_parking, 167);
    // Index 169 falls in block 3 ((169 - 1) / 50 = 3), so its case is in the last switch of
    // getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.view_search_detail_transfer, 168);
    // This entry comes after the alphabetical run, so it gets index 169 even though its name sorts
    // among the activity_ entries. A further layout appended the same way would get 170, which
    // still lands in block 3 and needs its own case there; without one it reaches the default and
    // yields null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_parking_zones_map_filter, 169);
  }

  /**
   * Receives the root of a layout inflated by the data binding library, together with that
   * layout's resource id. It returns a new binding, or null in four situations: the id is not in
   * the table, the root has no tag, the tag does not match the layout, or the index falls in no
   * block. Example: for fragment_search the table gives 109, and (109 - 1) / 50 = 2, so the else
   * switch runs case 109 and builds a SearchFragmentBinding only if the tag equals
   * layout/fragment_search_0.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another module, or any id not put into the static block, yields 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive indices belong to this mapper. For 0 the method does not touch the view and
    // goes straight to the final return null.
    if (localizedLayoutId > 0) {
      // The root view's plain tag holds the layout path string that each case compares against,
      // such as layout/activity_main_0 or layout-v35/activity_main_0. Each comparison calls equals
      // on the string literal, so a tag of any type can be passed without a cast, and one that is
      // not a matching String simply fails the test.
      final Object tag = view.getTag();
      // A null tag skips all dispatch and goes to the else branch near the end, which reports it
      // through Diagnostics.fail.
      if (tag != null) {
        // local layout ids are dispatched in blocks of 50
        final int locLayoutId = (localizedLayoutId - 1) / 50;
        // Integer division groups the indices: 1..50 become 0, 51..100 become 1, 101..150 become 2
        // and 151..200 become 3. For example, index 75 gives 74 / 50 = 1, which selects the second
        // helper.
        if (locLayoutId == 0) {
          return getDataBinderForLayoutsFirstHalf(component, view, localizedLayoutId, tag);
        }
        // Block 1 covers indices 51 to 100. The helper receives the tag that was already read, so
        // the view is asked for its tag only once.
        if (locLayoutId == 1) {
          return getDataBinderForLayoutsSecondHalf(component, view, localizedLayoutId, tag);
        }
        // Block 2 is handled by the else branch of this test, not by a third helper. A block above
        // 3, meaning an index above 200, matches neither this test nor the inner one for block 3,
        // so it falls through to return null.
        if (locLayoutId != 2) {
          if (locLayoutId == 3) {
            // Block 3 switch, covering indices 151 to 169, the tail of the table.
            switch (localizedLayoutId) {
              case 151:
                // A layout whose binding needs no extra wiring is built with the binding's own
                // two-argument constructor once its tag matches. The tag test makes sure the view
                // really came from layout_map_bts_vehicle_location and not from another file that
                // happens to share the resource id path.
                if ("layout/layout_map_bts_vehicle_location_0".equals(tag)) {
                  return new MapBtsVehicleLocationBinding(component, view);
                }
                // On a mismatch, the received tag and a fixed message are combined by
                // Checks.concat and handed to CompatUtils.fail. If that call returns, the case
                // returns null, so callers of this mapper need to handle a null binding. Every
                // other case in the file follows the same pattern.
                CompatUtils.fail(Checks.concat(tag, "The tag for layout_map_bts_vehicle_location is invalid. Received: "));
                return null;
              case 152:
                if ("layout/layout_map_data_provider_0".equals(tag)) {
                  return new MapDataProviderBinding(component, view);
                }
                CompatUtils.fail(Checks.concat(tag, "The tag for layout_map_data_provider is invalid. Received: "));
                return null;
              case 153:
                if ("layout/layout_parking_expandable_info_0".equals(tag)) {
                  Object viewsWithIds = ParkingExpandableInfoBinding.sViewsWithIds;
                  // mapBindings walks the root and fills an array of 12 slots, one per view this
                  // binding knows about. null means this layout has no include table, and
                  // ParkingExpandableInfoBinding.sViewsWithIds is passed as the id table. The
                  // count must cover the highest slot read below: here the last slot is 11, so 12
                  // entries are needed.
                  Object[] os = AbstractViewBinding.mapBindings(component, view, 12, null, ParkingExpandableInfoBinding.sViewsWithIds);
                  // Each cast fixes the widget type a slot must hold. If a layout edit changes a
                  // view's type, the cast throws ClassCastException here, before any binding
                  // object exists.
                  FrameLayout layout = (FrameLayout) os[10];
                  ImageView view1 = (ImageView) os[5];
                  ImageView view2 = (ImageView) os[2];
                  ImageView view3 = (ImageView) os[6];
                  LinearLayout layout1 = (LinearLayout) os[8];
                  LinearLayout layout2 = (LinearLayout) os[9];
                  RelativeLayout layout3 = (RelativeLayout) os[1];
                  View view4 = (View) os[11];
                  TextView view5 = (TextView) os[3];
                  TextView view6 = (TextView) os[4];
                  ProgressBar bar = (ProgressBar) os[7];
                  // Apart from the root in slot 0, all eleven mapped views go to the constructor,
                  // in the order the binding class declares its fields, not in slot order. For
                  // example, slot 10 comes first and slot 1 comes seventh.
                  ParkingExpandableInfoBinding binding = new ParkingExpandableInfoBinding(component, view, layout, view1, view2, view3, layout1, layout2, layout3, view4,
                      view5, view6, bar);
                  // -1L has all 64 bits set in two's complement, so every dirty flag the binding
                  // keeps starts out raised and the first rebind evaluates each expression.
                  binding.mDirtyFlags = -1L;
                  ((LinearLayout) os[0]).setTag(null);
                  // Just before this, slot 0 is cast to the root's type and its plain tag is
                  // cleared, because the layout path string has been read and is not needed any
                  // longer. setRootTag then attaches the new binding to the root view.
                  binding.setRootTag(view);
                  // invalidateAll comes after the flags and tags are in place, so the rebind it
                  // requests runs against a fully wired binding.
                  binding.invalidateAll();
                  return binding;
                }
                CompatUtils.fail(Checks.concat(tag, "The tag for layout_parking_expandable_info is invalid. Received: "));
                return null;
              case 154:
                if ("layout/layout_parking_history_item_0".equals(tag)) {
                  Object viewsWithIds = ParkingHistoryItemBinding.sViewsWithIds;
                  // item layout with 8 slots. The root is a RelativeLayout in slot 0, and slot 1
                  // holds a CheckBox.
                  Object[] os = AbstractViewBinding.mapBindings(component, view, 8, null, ParkingHistoryItemBinding.sViewsWithIds);
                  CheckBox box = (CheckBox) os[1];
                  ImageView view1 = (ImageView) os[3];
                  LinearLayout layout = (LinearLayout) os[4];
                  RelativeLayout layout1 = (RelativeLayout) os[0];
                  RelativeLayout layout2 = (RelativeLayout) os[2];
                  View view2 = (View) os[7];
                  TextView view3 = (TextView) os[6];
                  TextView view4 = (TextView) os[5];
                  // Of the mapped views, only the slot 0 root reaches this constructor.
                  ParkingHistoryItemBinding binding = new ParkingHistoryItemBinding(component, view, layout1);
                  binding.mDirtyFlags = -1L;
                  ((RelativeLayout) os[0]).setTag(null);
                  // Here the binding is set directly as the root's keyed tag under
                  // BindingIds.dataBinding, where most other cases call setRootTag. In both forms
                  // the binding ends up attached to the root view.
                  view.setTag(BindingIds.dataBinding, binding);
                  binding.invalidateAll();
                  return binding;
                }
                CompatUtils.fail(Checks.concat(tag, "The tag for layout_parking_history_item is invalid. Received: "));
                return null;
              case 155:
                if ("layout/layout_parking_item_info_0".equals(tag)) {
                  Object viewsWithIds = SettingsItemBinding.sViewsWithIds;
                  // The layout_parking_item_info tag produces a SettingsItemBinding. Its 8 slots
                  // hold the RelativeLayout root in slot 0, ImageViews in slots 1 and 6, a
                  // LinearLayout in slot 2 and TextViews in slots 3 to 5.
                  Object[] os = AbstractViewBinding.mapBindings(component, view, 8, null, SettingsItemBinding.sViewsWithIds);
                  ImageView view1 = (ImageView) os[6];
                  ImageView view2 = (ImageView) os[1];
                  LinearLayout layout = (LinearLayout) os[2];
                  RelativeLayout layout1 = (RelativeLayout) os[0];
                  View view3 = (View) os[7];
                  TextView view4 = (TextView) os[4];
                  TextView view5 = (TextView) os[3];
                  TextView view6 = (TextView) os[5];
                  SettingsItemBinding binding = new SettingsItemBinding(component, view, layout1);
                  binding.mDirtyFlags = -1L;
                  ((RelativeLayout) os[0]).setTag(null);
                  view.setTag(BindingIds.dataBinding, binding);
                  binding.invalidateAll();
                  return binding;
                }
                CompatUtils.fail(Checks.concat(tag, "The tag for layout_parking_item_info is invalid. Received: "));
                return null;
              case 156:
                if ("layout/layout_parking_occupancy_graph_0".equals(tag)) {
                  Object viewsWithIds = PageNavigationBinding.sViewsWithIds;
                  // Four slots: the LinearLayout root in slot 0, two ImageViews in slots 1 and 2,
                  // and the ParkingOccupancyChart in slot 3.
                  Object[] os = AbstractViewBinding.mapBindings(component, view, 4, null, PageNavigationBinding.sViewsWithIds);
                  ParkingOccupancyChart chart = (ParkingOccupancyChart) os[3];
                  ImageView view1 = (ImageView) os[2];
                  ImageView view2 = (ImageView) os[1];
                  // This constructor takes a literal 0 as its third argument instead of mapped
                  // views. The root tag is then cleared through the slot 0 cast and setRootTag.
                  PageNavigationBinding binding = new PageNavigationBinding(component, view, 0);
                  binding.mDirtyFlags = -1L;
                  ((LinearLayout) os[0]).setTag(null);
                  binding.setRootTag(view);
                  binding.invalidateAll();
                  return binding;
                }
                CompatUtils.fail(Checks.concat(tag, "The tag for layout_parking_occupancy_graph is invalid. Received: "));
                return null;
              case 157:
                if ("layout/layout_parking_place_info_0".equals(tag)) {
                  Object viewsWithIds = ParkingPlaceInfoBinding.sViewsWithIds;
                  // Eleven slots with the LinearLayout root in slot 0. The last slot read is 10, a
                  // TextView, and the ParkingZoneTariffsLayout sits in slot 8.
                  Object[] os = AbstractViewBinding.mapBindings(component, view, 11, null, ParkingPlaceInfoBinding.sViewsWithIds);
                  View view1 = (View) os[9];
                  ImageView view2 = (ImageView) os[6];
                  ImageView view3 = (ImageView) os[2];
                  ParkingZoneTariffsLayout layout = (ParkingZoneTariffsLayout) os[8];
                  LinearLayout layout1 = (LinearLayout) os[3];
                  LinearLayout layout2 = (LinearLayout) os[7];
                  RelativeLayout layout3 = (RelativeLayout) os[1];
                  TextView view4 = (TextView) os[10];
                  TextView view5 = (TextView) os[5];
                  TextView view6 = (TextView) os[4];
                  // Like case 156, the constructor gets a literal 0 rather than the mapped views.
                  ParkingPlaceInfoBinding binding = new ParkingPlaceInfoBinding(component, view, 0);
                  binding.mDirtyFlags = -1L;
                  ((LinearLayout) os[0]).setTag(null);
                  binding.setRootTag(view);
                  binding.invalidateAll();
                  return binding;
                }
                CompatUtils.fail(Checks.concat(tag, "The tag for layout_parking_place_info is invalid. Received: "));
                return null;
              case 158:
                if ("layout/layout_parking_zone_info_0".equals(tag)) {
                  Object viewsWithIds = ParkingZoneInfoBinding.sViewsWithIds;
                  // Eight slots with a RelativeLayout root in slot 0. That root is the only mapped
                  // view passed on, and the binding is attached through the keyed tag rather than
                  // setRootTag.
                  Object[] os = AbstractViewBinding.mapBindings(component, view, 8, null, ParkingZoneInfoBinding.sViewsWithIds);
                  ImageView view1 = (ImageView) os[1];
                  ImageView view2 = (ImageView) os[5];
                  LinearLayout layout = (LinearLayout) os[4];
                  RelativeLayout layout1 = (RelativeLayout) os[0];
                  View view3 = (View) os[7];
                  TextView view4 = (TextView) os[6];
                  TextView view5 = (TextView) os[2];
                  TextView view6 = (TextView) os[3];
                  ParkingZoneInfoBinding binding = new ParkingZoneInfoBinding(component, view, layout1);
                  binding.mDirtyFlags = -1L;
                  ((RelativeLayout) os[0]).setTag(null);
                  view.setTag(BindingIds.dataBinding, binding);
                  binding.invalidateAll();
                  return binding;
                }
                CompatUtils.fail(Checks.concat(tag, "The tag for layout_parking_zone_info is invalid. Received: "));
                return null;
              case 159:
                if ("layout/layout_route_change_within_vehicle_0".equals(tag)) {
                  Object viewsWithIds = TrainPathSegmentBinding.sViewsWithIds;
                  // Six slots, with a ConstraintLayout root in slot 0.
                  Object[] os = AbstractViewBinding.mapBindings(component, view, 6, null, TrainPathSegmentBinding.sViewsWithIds);
                  TrainPathSegmentView view1 = (TrainPathSegmentView) os[3];
                  TextView view2 = (TextView) os[4];
                  View view3 = (View) os[5];
                  View view4 = (View) os[2];
                  View view5 = (View) os[1];
                  // The constructor receives three of the mapped views, in this order: slot 3 (the
                  // TrainPathSegmentView), slot 5 and slot 1.
                  TrainPathSegmentBinding binding = new TrainPathSegmentBinding(component, view, view1, view3, view5);
                  binding.mDirtyFlags = -1L;
                  ((ConstraintLayout) os[0]).setTag(null);
                  binding.setRootTag(view);
                  binding.invalidateAll();
                  return binding;
                }
                CompatUtils.fail(Checks.concat(tag, "The tag for layout_route_change_within_vehicle is invalid. Received: "));
                return null;
              case 160:
                // layout_toolbar has two files: the layout-v35 one, which Android selects on API
                // level 35 and higher, and the default one. The tag names the resource folder, so
                // the tag alone decides which binding class is built. The two literals never match
                // the same string, so the order of the tests does not change the result.
                if ("layout-v35/layout_toolbar_0".equals(tag)) {
                  Object viewsWithIds = ToolbarLayoutV35Binding.sViewsWithIds;
                  Object[] os = AbstractViewBinding.mapBindings(component, view, 3, null, ToolbarLayoutV35Binding.sViewsWithIds);
                  AppBarLayout layout = (AppBarLayout) os[0];
                  View view1 = (View) os[1];
                  Toolbar toolbar = (Toolbar) os[2];
                  // In this layout the root in slot 0 is itself the AppBarLayout. It is passed as
                  // the first view argument, followed by the plain View in slot 1 and the Toolbar
                  // in slot 2.
                  ToolbarLayoutV35Binding binding = new ToolbarLayoutV35Binding(component, view, layout, view1, toolbar);
                  binding.mDirtyFlags = -1L;
                  ((AppBarLayout) os[0]).setTag(null);
                  view.setTag(BindingIds.dataBinding, binding);
                  binding.invalidateAll();
                  return binding;
                }
                // Default-folder variant. It maps the same three slots at the same indices as the
                // v35 branch but builds a LayoutToolbarBindingImpl.
                if ("layout/layout_toolbar_0".equals(tag)) {
                  Object viewsWithIds = LayoutToolbarBindingImpl.sViewsWithIds;
                  Object[] os = AbstractViewBinding.mapBindings(component, view, 3, null, LayoutToolbarBindingImpl.sViewsWithIds);
                  AppBarLayout layout = (AppBarLayout) os[0];
                  View view1 = (View) os[1];
                  Toolbar toolbar = (Toolbar) os[2];
                  LayoutToolbarBindingImpl binding = new LayoutToolbarBindingImpl(component, view, layout, view1, toolbar);
                  binding.mDirtyFlags = -1L;
                  ((AppBarLayout) os[0]).setTag(null);
                  view.setTag(BindingIds.dataBinding, binding);
                  binding.invalidateAll();
                  return binding;
                }
                // Reached only when the tag matches neither the v35 path nor the default path of
                // layout_toolbar.
                CompatUtils.fail(Checks.concat(tag, "The tag for layout_toolbar is invalid. Received: "));
                return null;
              case 161:
                if ("layout-v35/layout_toolbar_with_tabs_0".equals(tag)) {
                  Object includes = LayoutToolbarWithTabsV35Binding.sIncludes;
                  // This layout contains an include, so the includes table goes in as the fourth
                  // argument. Slot 1 then holds the included layout's binding object rather than a
                  // view, which is why it is cast to ToolbarBinding.
                  Object[] os = AbstractViewBinding.mapBindings(component, view, 3, LayoutToolbarWithTabsV35Binding.sIncludes, LayoutToolbarWithTabsV35Binding.sViewsWithIds);
                  ToolbarBinding toolbarInclude = (ToolbarBinding) os[1];
                  CustomTabLayout layout = (CustomTabLayout) os[2];
                  LayoutToolbarWithTabsV35Binding binding = new LayoutToolbarWithTabsV35Binding(component, view, toolbarInclude, layout);
                  binding.mDirtyFlags = -1L;
                  // The include's binding is read back from the new binding's field and registered
                  // with setContainedBinding, which ties it to this parent binding. The null check
                  // skips registration when that field is empty.
                  ViewDataBinding toolbarBinding = binding.toolbarBinding;
                  if (toolbarBinding != null) {
                    binding.setContainedBinding(toolbarBinding);
                  }
                  ((RelativeLayout) os[0]).setTag(null);
                  // The RelativeLayout root in slot 0 had its tag cleared just before. The
                  // included toolbar keeps its own binding, registered above.
                  binding.setRootTag(view);
                  binding.invalidateAll();
                  return binding;
                }
                if ("layout/layout_toolbar_with_tabs_0".equals(tag)) {
                  Object includes = ToolbarWithTabsBinding.sIncludes;
                  // Default-folder twin of the branch above: same slot count, same include in slot
                  // 1 and the same CustomTabLayout in slot 2, but the result is a
                  // ToolbarWithTabsBinding.
                  Object[] os = AbstractViewBinding.mapBindings(component, view, 3, ToolbarWithTabsBinding.sIncludes, ToolbarWithTabsBinding.sViewsWithIds);
                  ToolbarBinding toolbarInclude = (ToolbarBinding) os[1];
                  CustomTabLayout layout = (CustomTabLayout) os[2];
                  ToolbarWithTabsBinding binding = new ToolbarWithTabsBinding(component, view, toolbarInclude, layout);
                  binding.mDirtyFlags = -1L;
                  ViewDataBinding toolbarBinding = binding.toolbarBinding;
                  if (toolbarBinding != null) {
                    binding.setContainedBinding(toolbarBinding);
                  }
                  ((RelativeLayout) os[0]).setTag(null);
                  binding.setRootTag(view);
                  binding.invalidateAll();
                  return binding;
                }
                CompatUtils.fail(Checks.concat(tag, "The tag for layout_toolbar_with_tabs is invalid. Received: "));
                return null;
              case 162:
                if ("layout/loading_view_0".equals(tag)) {
                  Object viewsWithIds = ProgressBarViewHolder.sViewsWithIds;
                  // Three slots: the LinearLayout root in slot 0, a CustomProgressBar in slot 1
                  // and a TextView in slot 2. The root is passed on and the binding is attached
                  // through the keyed tag.
                  Object[] os = AbstractViewBinding.mapBindings(component, view, 3, null, ProgressBarViewHolder.sViewsWithIds);
                  LinearLayout layout = (LinearLayout) os[0];
                  CustomProgressBar bar = (CustomProgressBar) os[1];
                  TextView view1 = (TextView) os[2];
                  ProgressBarViewHolder binding = new ProgressBarViewHolder(component, view, layout, bar, view1);
                  binding.mDirtyFlags = -1L;
                  ((LinearLayout) os[0]).setTag(null);
                  view.setTag(BindingIds.dataBinding, binding);
                  binding.invalidateAll();
                  return binding;
                }
                CompatUtils.fail(Checks.concat(tag, "The tag for loading_view is invalid. Received: "));
                return null;
              case 163:
                if ("layout/result_transfer_0".equals(tag)) {
                  Object viewsWithIds = ResultTransferBinding.sViewsWithIds;
                  // Seventeen slots with a RelativeLayout root, so slots 0 to 16 are read.
                  Object[] os = AbstractViewBinding.mapBindings(component, view, 17, null, ResultTransferBinding.sViewsWithIds);
                  TrainLineView view1 = (TrainLineView) os[7];
                  FrameLayout layout = (FrameLayout) os[6];
                  ImageView view2 = (ImageView) os[15];
                  ImageView view3 = (ImageView) os[4];
                  ImageView view4 = (ImageView) os[8];
                  LinearLayout layout1 = (LinearLayout) os[13];
                  LinearLayout layout2 = (LinearLayout) os[2];
                  LinearLayout layout3 = (LinearLayout) os[10];
                  TextView view5 = (TextView) os[16];
                  TextView view6 = (TextView) os[5];
                  TextView view7 = (TextView) os[14];
                  TextView view8 = (TextView) os[3];
                  TextView view9 = (TextView) os[12];
                  TextView view10 = (TextView) os[9];
                  View view11 = (View) os[1];
                  ImageView view12 = (ImageView) os[11];
                  // The constructor takes four of the mapped views: slots 8, 10, 12 and 9, in that
                  // order.
                  ResultTransferBinding binding = new ResultTransferBinding(component, view, view4, layout3, view9, view10);
                  binding.mDirtyFlags = -1L;
                  ((RelativeLayout) os[0]).setTag(null);
                  binding.setRootTag(view);
                  binding.invalidateAll();
                  return binding;
                }
                CompatUtils.fail(Checks.concat(tag, "The tag for result_transfer is invalid. Received: "));
                return null;
              case 164:
                if ("layout/result_trip_0".equals(tag)) {
                  Object viewsWithIds = ResultTripBinding.sViewsWithIds;
                  // Four slots, all read as plain View. As in cases 156 and 157, this constructor
                  // takes a literal 0 instead of views.
                  Object[] os = AbstractViewBinding.mapBindings(component, view, 4, null, ResultTripBinding.sViewsWithIds);
                  View view1 = (View) os[3];
                  View view2 = (View) os[1];
                  View view3 = (View) os[2];
                  ResultTripBinding binding = new ResultTripBinding(component, view, 0);
                  binding.mDirtyFlags = -1L;
                  ((LinearLayout) os[0]).setTag(null);
                  binding.setRootTag(view);
                  binding.invalidateAll();
                  return binding;
                }
                CompatUtils.fail(Checks.concat(tag, "The tag for result_trip is invalid. Received: "));
                return null;
              case 165:
                if ("layout/results_journey_0".equals(tag)) {
                  Object viewsWithIds = TicketSummaryBinding.sViewsWithIds;
                  // The results_journey tag produces a TicketSummaryBinding. Its 10 slots include
                  // two MaterialButtons in slots 6 and 7, and all nine non-root views are passed
                  // to the constructor.
                  Object[] os = AbstractViewBinding.mapBindings(component, view, 10, null, TicketSummaryBinding.sViewsWithIds);
                  MaterialButton button = (MaterialButton) os[6];
                  MaterialButton button1 = (MaterialButton) os[7];
                  FrameLayout layout = (FrameLayout) os[8];
                  LinearLayout layout1 = (LinearLayout) os[5];
                  LinearLayout layout2 = (LinearLayout) os[4];
                  LinearLayout layout3 = (LinearLayout) os[1];
                  TextView view1 = (TextView) os[9];
                  TextView view2 = (TextView) os[2];
                  TextView view3 = (TextView) os[3];
                  TicketSummaryBinding binding = new TicketSummaryBinding(component, view, button, button1, layout, layout1, layout2, view1, view2,
                      view3);
                  binding.mDirtyFlags = -1L;
                  ((LinearLayout) os[0]).setTag(null);
                  binding.setRootTag(view);
                  binding.invalidateAll();
                  return binding;
                }
                CompatUtils.fail(Checks.concat(tag, "The tag for results_journey is invalid. Received: "));
                return null;
              case 166:
                if ("layout/row_parking_more_information_0".equals(tag)) {
                  Object viewsWithIds = InformationItemBinding.sViewsWithIds;
                  // Seven slots, with the root cast to TableRow in slot 0, so this layout is meant
                  // to sit inside a table.
                  Object[] os = AbstractViewBinding.mapBindings(component, view, 7, null, InformationItemBinding.sViewsWithIds);
                  ImageView view1 = (ImageView) os[2];
                  ImageView view2 = (ImageView) os[5];
                  LinearLayout layout = (LinearLayout) os[1];
                  LinearLayout layout1 = (LinearLayout) os[4];
                  TextView view3 = (TextView) os[3];
                  TextView view4 = (TextView) os[6];
                  // Five of the six non-root views are passed to the constructor. The LinearLayout
                  // in slot 1 is read only through its cast.
                  InformationItemBinding binding = new InformationItemBinding(component, view, view1, view2, layout1, view3, view4);
                  binding.mDirtyFlags = -1L;
                  ((TableRow) os[0]).setTag(null);
                  binding.setRootTag(view);
                  binding.invalidateAll();
                  return binding;
                }
                CompatUtils.fail(Checks.concat(tag, "The tag for row_parking_more_information is invalid. Received: "));
                return null;
              case 167:
                if ("layout/view_ipt_parking_0".equals(tag)) {
                  Object viewsWithIds = TrainLineItemBinding.sViewsWithIds;
                  // The view_ipt_parking tag produces a TrainLineItemBinding with 16 slots. Slot
                  // 15 holds a Button, and the RelativeLayout root is slot 0.
                  Object[] os = AbstractViewBinding.mapBindings(component, view, 16, null, TrainLineItemBinding.sViewsWithIds);
                  Button button = (Button) os[15];
                  TrainLineView view1 = (TrainLineView) os[2];
                  FrameLayout layout = (FrameLayout) os[14];
                  ImageView view2 = (ImageView) os[11];
                  ImageView view3 = (ImageView) os[7];
                  ImageView view4 = (ImageView) os[3];
                  LinearLayout layout1 = (LinearLayout) os[9];
                  LinearLayout layout2 = (LinearLayout) os[6];
                  TextView view5 = (TextView) os[10];
                  TextView view6 = (TextView) os[12];
                  TextView view7 = (TextView) os[8];
                  TextView view8 = (TextView) os[13];
                  TextView view9 = (TextView) os[4];
                  TextView view10 = (TextView) os[5];
                  View view11 = (View) os[1];
                  TrainLineItemBinding binding = new TrainLineItemBinding(component, view, button, view1, layout, view2, view3, view4, layout1,
                      layout2, view5, view6, view7, view8, view9, view10);
                  binding.mDirtyFlags = -1L;
                  ((RelativeLayout) os[0]).setTag(null);
                  binding.setRootTag(view);
                  binding.invalidateAll();
                  return binding;
                }
                CompatUtils.fail(Checks.concat(tag, "The tag for view_ipt_parking is invalid. Received: "));
                return null;
              case 168:
                if ("layout/view_search_detail_transfer_0".equals(tag)) {
                  Object viewsWithIds = SearchDetailTransferBinding.sViewsWithIds;
                  // Eighteen slots, the largest count in block 3. Slot 13 holds a
                  // GuaranteedTransferView.
                  Object[] os = AbstractViewBinding.mapBindings(component, view, 18, null, SearchDetailTransferBinding.sViewsWithIds);
                  TrainLineView view1 = (TrainLineView) os[1];
                  FrameLayout layout = (FrameLayout) os[7];
                  ImageView view2 = (ImageView) os[12];
                  ImageView view3 = (ImageView) os[16];
                  ImageView view4 = (ImageView) os[4];
                  ImageView view5 = (ImageView) os[8];
                  LinearLayout layout1 = (LinearLayout) os[14];
                  LinearLayout layout2 = (LinearLayout) os[10];
                  LinearLayout layout3 = (LinearLayout) os[2];
                  TextView view6 = (TextView) os[11];
                  TextView view7 = (TextView) os[17];
                  TextView view8 = (TextView) os[5];
                  TextView view9 = (TextView) os[6];
                  TextView view10 = (TextView) os[15];
                  TextView view11 = (TextView) os[3];
                  TextView view12 = (TextView) os[9];
                  GuaranteedTransferView view13 = (GuaranteedTransferView) os[13];
                  // The FrameLayout from slot 7 is passed last, after the GuaranteedTransferView,
                  // rather than in slot order.
                  SearchDetailTransferBinding binding = new SearchDetailTransferBinding(component, view, view1, view2, view3, view4, view5, layout1, layout2,
                      layout3, view6, view7, view8, view9, view10, view11, view12, view13, layout);
                  binding.mDirtyFlags = -1L;
                  ((RelativeLayout) os[0]).setTag(null);
                  binding.setRootTag(view);
                  binding.invalidateAll();
                  return binding;
                }
                CompatUtils.fail(Checks.concat(tag, "The tag for view_search_detail_transfer is invalid. Received: "));
                return null;
              case 169:
                // Index 169, the entry appended after the alphabetical run, is built by the
                // binding's two-argument constructor.
                if ("layout/activity_parking_zones_map_filter_0".equals(tag)) {
                  return new ParkingZonesMapFilterBindingImpl(component, view);
                }
                CompatUtils.fail(Checks.concat(tag, "The tag for activity_parking_zones_map_filter is invalid. Received: "));
                return null;
              // Every index from 151 to 169 has a case above. Only an index from 170 to 200 added
              // to the table without a case would reach this default.
              default:
                // Leaving the switch here falls through the remaining branches to the final return
                // null.
                break;
            }
          }
        } else {
          // Block 2 switch, covering indices 101 to 150. It is reached only when (index - 1) / 50
          // equals 2.
          switch (localizedLayoutId) {
            case 101:
              // The tag is tested before construction, so a mismatched view never gets a binding
              // object.
              if ("layout/fragment_pass_buy_tariff_selection_0".equals(tag)) {
                return new TariffCategoriesBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for fragment_pass_buy_tariff_selection is invalid. Received: "));
              return null;
            case 102:
              if ("layout/fragment_pass_buy_validity_selection_0".equals(tag)) {
                return new PassBuyValiditySelectionBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for fragment_pass_buy_validity_selection is invalid. Received: "));
              return null;
            case 103:
              if ("layout/fragment_pass_buy_zones_selection_0".equals(tag)) {
                return new CarZoneSelectionBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for fragment_pass_buy_zones_selection is invalid. Received: "));
              return null;
            case 104:
              if ("layout/fragment_pass_detail_0".equals(tag)) {
                return new PassDetailBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for fragment_pass_detail is invalid. Received: "));
              return null;
            case 105:
              if ("layout/fragment_passes_0".equals(tag)) {
                return new PassesBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for fragment_passes is invalid. Received: "));
              return null;
            case 106:
              if ("layout/fragment_payment_settings_0".equals(tag)) {
                return new FragmentPaymentSettingsBindingImpl(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for fragment_payment_settings is invalid. Received: "));
              return null;
            case 107:
              if ("layout/fragment_photo_status_0".equals(tag)) {
                return new PhotoStatusBindingImpl(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for fragment_photo_status is invalid. Received: "));
              return null;
            case 108:
              if ("layout/fragment_profile_0".equals(tag)) {
                return new ProfileBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for fragment_profile is invalid. Received: "));
              return null;
            case 109:
              if ("layout/fragment_search_0".equals(tag)) {
                return new SearchFragmentBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for fragment_search is invalid. Received: "));
              return null;
            case 110:
              // fragment_search_result has a default file and a layout-v35 file, and each folder
              // gets its own binding class. The default is tested first here, while some other
              // cases test the v35 path first; since the two strings differ, the order has no
              // effect.
              if ("layout/fragment_search_result_0".equals(tag)) {
                return new PagesFragmentBinding(component, view);
              }
              if ("layout-v35/fragment_search_result_0".equals(tag)) {
                return new SearchResultV35Binding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for fragment_search_result is invalid. Received: "));
              return null;
            case 111:
              if ("layout/fragment_sell_places_map_filter_0".equals(tag)) {
                return new ServicesTypesBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for fragment_sell_places_map_filter is invalid. Received: "));
              return null;
            case 112:
              if ("layout/fragment_settings_0".equals(tag)) {
                Object viewsWithIds = TicketSettingsBinding.sViewsWithIds;
                // The largest slot count in the file: 47 slots, read from 0 to 46. The root is a
                // SwipeRefreshLayout in slot 0, and the slots mix CustomProgressBar, SwitchCompat,
                // RelativeLayout and TextView entries.
                Object[] os = AbstractViewBinding.mapBindings(component, view, 47, null, TicketSettingsBinding.sViewsWithIds);
                View view1 = (View) os[22];
                LinearLayout layout = (LinearLayout) os[3];
                LinearLayout layout1 = (LinearLayout) os[4];
                LinearLayout layout2 = (LinearLayout) os[12];
                LinearLayout layout3 = (LinearLayout) os[8];
                LinearLayout layout4 = (LinearLayout) os[7];
                CustomProgressBar bar = (CustomProgressBar) os[37];
                CustomProgressBar bar1 = (CustomProgressBar) os[41];
                CustomProgressBar bar2 = (CustomProgressBar) os[45];
                CustomProgressBar bar3 = (CustomProgressBar) os[33];
                CustomProgressBar bar4 = (CustomProgressBar) os[6];
                CustomProgressBar bar5 = (CustomProgressBar) os[15];
                CustomProgressBar bar6 = (CustomProgressBar) os[29];
                CustomProgressBar bar7 = (CustomProgressBar) os[20];
                CustomProgressBar bar8 = (CustomProgressBar) os[11];
                CustomProgressBar bar9 = (CustomProgressBar) os[25];
                RelativeLayout layout5 = (RelativeLayout) os[35];
                RelativeLayout layout6 = (RelativeLayout) os[39];
                RelativeLayout layout7 = (RelativeLayout) os[43];
                RelativeLayout layout8 = (RelativeLayout) os[31];
                RelativeLayout layout9 = (RelativeLayout) os[27];
                RelativeLayout layout10 = (RelativeLayout) os[17];
                RelativeLayout layout11 = (RelativeLayout) os[23];
                View view2 = (View) os[1];
                View view3 = (View) os[2];
                SwitchCompat compat = (SwitchCompat) os[38];
                SwitchCompat compat1 = (SwitchCompat) os[42];
                SwitchCompat compat2 = (SwitchCompat) os[46];
                SwitchCompat compat3 = (SwitchCompat) os[34];
                SwitchCompat compat4 = (SwitchCompat) os[30];
                SwitchCompat compat5 = (SwitchCompat) os[21];
                SwitchCompat compat6 = (SwitchCompat) os[26];
                SwipeRefreshLayout layout12 = (SwipeRefreshLayout) os[0];
                TextView view4 = (TextView) os[36];
                TextView view5 = (TextView) os[40];
                TextView view6 = (TextView) os[44];
                TextView view7 = (TextView) os[32];
                TextView view8 = (TextView) os[5];
                TextView view9 = (TextView) os[13];
                TextView view10 = (TextView) os[14];
                TextView view11 = (TextView) os[28];
                TextView view12 = (TextView) os[19];
                TextView view13 = (TextView) os[18];
                TextView view14 = (TextView) os[9];
                TextView view15 = (TextView) os[10];
                TextView view16 = (TextView) os[24];
                TextView view17 = (TextView) os[16];
                // Only the SwipeRefreshLayout root reaches this constructor.
                TicketSettingsBinding binding = new TicketSettingsBinding(component, view, layout12);
                binding.mDirtyFlags = -1L;
                ((SwipeRefreshLayout) os[0]).setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for fragment_settings is invalid. Received: "));
              return null;
            case 113:
              if ("layout/fragment_stops_map_filter_0".equals(tag)) {
                return new StopsMapFilterBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for fragment_stops_map_filter is invalid. Received: "));
              return null;
            case 114:
              if ("layout/fragment_ticket_inspection_0".equals(tag)) {
                return new TicketInspectionBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for fragment_ticket_inspection is invalid. Received: "));
              return null;
            case 115:
              if ("layout/fragment_tickets_0".equals(tag)) {
                Object viewsWithIds = TicketsListBinding.sViewsWithIds;
                // Eight slots. The SwipeRefreshLayout root in slot 0 is passed as the sixth view
                // argument, after the RecyclerView from slot 7.
                Object[] os = AbstractViewBinding.mapBindings(component, view, 8, null, TicketsListBinding.sViewsWithIds);
                Button button = (Button) os[6];
                FrameLayout layout = (FrameLayout) os[5];
                ImageView view1 = (ImageView) os[3];
                LinearLayout layout1 = (LinearLayout) os[2];
                CustomProgressBar bar = (CustomProgressBar) os[1];
                RecyclerView view2 = (RecyclerView) os[7];
                SwipeRefreshLayout layout2 = (SwipeRefreshLayout) os[0];
                TextView view3 = (TextView) os[4];
                TicketsListBinding binding = new TicketsListBinding(component, view, button, view1, layout1, bar, view2, layout2, view3);
                binding.mDirtyFlags = -1L;
                ((SwipeRefreshLayout) os[0]).setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for fragment_tickets is invalid. Received: "));
              return null;
            case 116:
              if ("layout/fragment_tickets_and_passes_settings_0".equals(tag)) {
                return new TicketsAndPassesSettingsBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for fragment_tickets_and_passes_settings is invalid. Received: "));
              return null;
            case 117:
              if ("layout/fragment_traffic_plans_0".equals(tag)) {
                return new PlansBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for fragment_traffic_plans is invalid. Received: "));
              return null;
            case 118:
              if ("layout/fragment_train_0".equals(tag)) {
                return new MapBottomSheetBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for fragment_train is invalid. Received: "));
              return null;
            case 119:
              if ("layout/fragment_transport_results_0".equals(tag)) {
                return new TripsFragmentBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for fragment_transport_results is invalid. Received: "));
              return null;
            case 120:
              if ("layout/history_object_view_0".equals(tag)) {
                return new TransportRouteBindingImpl(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for history_object_view is invalid. Received: "));
              return null;
            case 121:
              if ("layout/item_active_parking_0".equals(tag)) {
                Object viewsWithIds = ParkingItemInfoBindingImpl.sViewsWithIds;
                // Six slots. The RelativeLayout root in slot 0 is passed as the third view
                // argument, and a ParkingItemInfoLayout sits in slot 1.
                Object[] os = AbstractViewBinding.mapBindings(component, view, 6, null, ParkingItemInfoBindingImpl.sViewsWithIds);
                ParkingItemInfoLayout layout = (ParkingItemInfoLayout) os[1];
                ProgressBar bar = (ProgressBar) os[5];
                RelativeLayout layout1 = (RelativeLayout) os[0];
                RelativeLayout layout2 = (RelativeLayout) os[2];
                TextView view1 = (TextView) os[4];
                TextView view2 = (TextView) os[3];
                ParkingItemInfoBindingImpl binding = new ParkingItemInfoBindingImpl(component, view, layout, bar, layout1, layout2, view1, view2);
                binding.mDirtyFlags = -1L;
                ((RelativeLayout) os[0]).setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for item_active_parking is invalid. Received: "));
              return null;
            case 122:
              if ("layout/item_active_tower_parking_0".equals(tag)) {
                Object viewsWithIds = ParkingTowerInfoBinding.sViewsWithIds;
                // Five slots. The layout matches item_active_parking above, without its TextView
                // in slot 4, and a ProgressBar takes that slot instead.
                Object[] os = AbstractViewBinding.mapBindings(component, view, 5, null, ParkingTowerInfoBinding.sViewsWithIds);
                ParkingItemInfoLayout layout = (ParkingItemInfoLayout) os[1];
                ProgressBar bar = (ProgressBar) os[4];
                RelativeLayout layout1 = (RelativeLayout) os[0];
                RelativeLayout layout2 = (RelativeLayout) os[2];
                TextView view1 = (TextView) os[3];
                ParkingTowerInfoBinding binding = new ParkingTowerInfoBinding(component, view, layout, bar, layout1, layout2, view1);
                binding.mDirtyFlags = -1L;
                ((RelativeLayout) os[0]).setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for item_active_tower_parking is invalid. Received: "));
              return null;
            case 123:
              if ("layout/item_guide_how_it_works_0".equals(tag)) {
                return new GuideHowItWorksBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for item_guide_how_it_works is invalid. Received: "));
              return null;
            case 124:
              if ("layout/item_line_filter_0".equals(tag)) {
                return new ListItemBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for item_line_filter is invalid. Received: "));
              return null;
            case 125:
              if ("layout/item_pass_0".equals(tag)) {
                Object viewsWithIds = PassItemBinding.sViewsWithIds;
                // Twenty slots with a FrameLayout root in slot 0. That root is passed as the third
                // view argument, after the View from slot 16 and the FrameLayout from slot 1.
                Object[] os = AbstractViewBinding.mapBindings(component, view, 20, null, PassItemBinding.sViewsWithIds);
                CardView view1 = (CardView) os[3];
                View view2 = (View) os[16];
                FrameLayout layout = (FrameLayout) os[1];
                FrameLayout layout1 = (FrameLayout) os[0];
                ImageView view3 = (ImageView) os[17];
                ImageView view4 = (ImageView) os[11];
                ImageView view5 = (ImageView) os[5];
                LinearLayout layout2 = (LinearLayout) os[8];
                RelativeLayout layout3 = (RelativeLayout) os[4];
                View view6 = (View) os[2];
                ProgressBar bar = (ProgressBar) os[19];
                TextView view7 = (TextView) os[18];
                TextView view8 = (TextView) os[13];
                TextView view9 = (TextView) os[6];
                TextView view10 = (TextView) os[15];
                TextView view11 = (TextView) os[12];
                TextView view12 = (TextView) os[10];
                TextView view13 = (TextView) os[14];
                TextView view14 = (TextView) os[7];
                TextView view15 = (TextView) os[9];
                PassItemBinding binding = new PassItemBinding(component, view, view2, layout, layout1, view3, view4, view5, layout2, bar,
                    view7, view8, view9, view10, view11, view13, view14);
                binding.mDirtyFlags = -1L;
                ((FrameLayout) os[0]).setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for item_pass is invalid. Received: "));
              return null;
            case 126:
              if ("layout/item_result_trip_parent_0".equals(tag)) {
                return new ResultTripParentBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for item_result_trip_parent is invalid. Received: "));
              return null;
            case 127:
              if ("layout/item_search_result_0".equals(tag)) {
                // Single-slot layout. mapBindings gets neither an include table nor an id table,
                // and slot 0, the SearchResultView root, is taken straight from the returned
                // array.
                SearchResultView view1 = (SearchResultView) AbstractViewBinding.mapBindings(component, view, 1, null, null)[0];
                SearchResultHolder binding = new SearchResultHolder(component, view, view1);
                // This binding keeps its flags in a field named state. Assigning -1L raises every
                // bit, just as mDirtyFlags does in the other cases.
                binding.state = -1L;
                // The root's tag is cleared through the binding's resultView field rather than
                // through an array slot.
                binding.resultView.setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for item_search_result is invalid. Received: "));
              return null;
            case 128:
              if ("layout/item_share_route_0".equals(tag)) {
                return new IconTitleBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for item_share_route is invalid. Received: "));
              return null;
            case 129:
              if ("layout/item_stops_map_filter_base_0".equals(tag)) {
                return new TransportTypeFilterBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for item_stops_map_filter_base is invalid. Received: "));
              return null;
            case 130:
              if ("layout/item_ticket_0".equals(tag)) {
                return new TicketItemBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for item_ticket is invalid. Received: "));
              return null;
            case 131:
              if ("layout/item_tickets_history_archived_0".equals(tag)) {
                // Single-slot layout whose root is a TextView, taken directly from slot 0 of the
                // mapped array.
                TextView view1 = (TextView) AbstractViewBinding.mapBindings(component, view, 1, null, null)[0];
                ToggleStatusPresenter binding = new ToggleStatusPresenter(component, view, view1);
                binding.mDirtyFlags = -1L;
                // The tag is cleared through the binding's textView field, then setRootTag
                // attaches the binding.
                binding.textView.setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for item_tickets_history_archived is invalid. Received: "));
              return null;
            case 132:
              if ("layout/item_warning_0".equals(tag)) {
                Object viewsWithIds = WarningItemBinding.sViewsWithIds;
                // Eight slots with a LinearLayout root in slot 0. That root is passed as the sixth
                // view argument, and the Button in slot 7 comes first.
                Object[] os = AbstractViewBinding.mapBindings(component, view, 8, null, WarningItemBinding.sViewsWithIds);
                Button button = (Button) os[7];
                ImageView view1 = (ImageView) os[4];
                ImageView view2 = (ImageView) os[2];
                LinearLayout layout = (LinearLayout) os[5];
                LinearLayout layout1 = (LinearLayout) os[0];
                RelativeLayout layout2 = (RelativeLayout) os[1];
                TextView view3 = (TextView) os[6];
                TextView view4 = (TextView) os[3];
                WarningItemBinding binding = new WarningItemBinding(component, view, button, view1, view2, layout, layout1, layout2, view3, view4);
                binding.mDirtyFlags = -1L;
                ((LinearLayout) os[0]).setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for item_warning is invalid. Received: "));
              return null;
            case 133:
              if ("layout/item_whats_new_0".equals(tag)) {
                return new WhatsNewItemBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for item_whats_new is invalid. Received: "));
              return null;
            case 134:
              if ("layout/layout_alive_app_button_0".equals(tag)) {
                Object viewsWithIds = IsicValueBinding.sViewsWithIds;
                // The layout_alive_app_button tag produces an IsicValueBinding with two slots: the
                // LinearLayout root and one TextView. Both are passed on, and the binding is
                // attached through the keyed tag.
                Object[] os = AbstractViewBinding.mapBindings(component, view, 2, null, IsicValueBinding.sViewsWithIds);
                LinearLayout layout = (LinearLayout) os[0];
                TextView view1 = (TextView) os[1];
                IsicValueBinding binding = new IsicValueBinding(component, view, layout, view1);
                binding.mDirtyFlags = -1L;
                ((LinearLayout) os[0]).setTag(null);
                view.setTag(BindingIds.dataBinding, binding);
                binding.invalidateAll();
                return binding;
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for layout_alive_app_button is invalid. Received: "));
              return null;
            case 135:
              if ("layout/layout_banners_0".equals(tag)) {
                return new BannersBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for layout_banners is invalid. Received: "));
              return null;
            case 136:
              if ("layout/layout_connection_detail_action_btns_0".equals(tag)) {
                return new ConnectionDetailActionBtnsBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for layout_connection_detail_action_btns is invalid. Received: "));
              return null;
            case 137:
              if ("layout/layout_connection_no_follow_0".equals(tag)) {
                return new ConnectionNoFollowBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for layout_connection_no_follow is invalid. Received: "));
              return null;
            case 138:
              if ("layout/layout_guaranteed_transfer_0".equals(tag)) {
                return new GuaranteedTransferBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for layout_guaranteed_transfer is invalid. Received: "));
              return null;
            case 139:
              if ("layout/layout_guide_view_content_0".equals(tag)) {
                return new GuideViewContentBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for layout_guide_view_content is invalid. Received: "));
              return null;
            case 140:
              if ("layout/layout_map_bts_address_0".equals(tag)) {
                return new MapBtsAddressBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for layout_map_bts_address is invalid. Received: "));
              return null;
            case 141:
              if ("layout/layout_map_bts_entrance_0".equals(tag)) {
                return new VehicleDetailBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for layout_map_bts_entrance is invalid. Received: "));
              return null;
            case 142:
              if ("layout/layout_map_bts_offstreet_parking_0".equals(tag)) {
                return new MapBtsOffstreetParkingBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for layout_map_bts_offstreet_parking is invalid. Received: "));
              return null;
            case 143:
              if ("layout/layout_map_bts_parking_0".equals(tag)) {
                // Some tags lead to a binding class whose name ends in Impl. The call shape is the
                // same two-argument constructor as the other plain cases.
                return new LayoutMapBtsParkingBindingImpl(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for layout_map_bts_parking is invalid. Received: "));
              return null;
            case 144:
              if ("layout/layout_map_bts_parking_bike_0".equals(tag)) {
                return new MapBtsParkingBikeBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for layout_map_bts_parking_bike is invalid. Received: "));
              return null;
            case 145:
              if ("layout/layout_map_bts_parking_machine_0".equals(tag)) {
                return new MapBtsParkingMachineBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for layout_map_bts_parking_machine is invalid. Received: "));
              return null;
            case 146:
              if ("layout/layout_map_bts_parking_tower_0".equals(tag)) {
                return new MapBtsParkingTowerBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for layout_map_bts_parking_tower is invalid. Received: "));
              return null;
            case 147:
              if ("layout/layout_map_bts_parking_zone_0".equals(tag)) {
                return new MapBtsParkingZoneBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for layout_map_bts_parking_zone is invalid. Received: "));
              return null;
            case 148:
              if ("layout/layout_map_bts_sell_place_0".equals(tag)) {
                return new MapBtsSellPlaceBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for layout_map_bts_sell_place is invalid. Received: "));
              return null;
            case 149:
              if ("layout/layout_map_bts_shared_vehicle_0".equals(tag)) {
                return new MapBtsSharedVehicleBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for layout_map_bts_shared_vehicle is invalid. Received: "));
              return null;
            case 150:
              if ("layout/layout_map_bts_stop_stand_0".equals(tag)) {
                return new MapBtsStopStandBinding(component, view);
              }
              CompatUtils.fail(Checks.concat(tag, "The tag for layout_map_bts_stop_stand is invalid. Received: "));
              return null;
            // Block 2 has a case for each index from 101 to 150, so this break is reached only by
            // an index in that range that has no case.
            default:
              break;
          }
        }
      } else {
        // A known layout whose root has no tag is reported here. If Diagnostics.fail returns,
        // control falls to the final return null.
        Diagnostics.fail("view must have a tag");
      }
    }
    // Shared exit for an unknown id, an index outside blocks 0 to 3, and a switch default in block
    // 2 or 3.
    return null;
  }

  /**
   * Builds the binding for indices 1 to 50. It is public and static, takes the tag already read by
   * getDataBinder and does not test it for null: with a null tag, every equals call on a literal
   * is false, so the case ends in CompatUtils.fail. An index outside 1..50 reaches default and
   * returns null.
   */
  public static ViewDataBinding getDataBinderForLayoutsFirstHalf(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch (localizedLayoutId) {
      case 1:
        if ("layout/activity_advanced_options_0".equals(tag)) {
          return new ActivityAdvancedOptionsBindingImpl(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_advanced_options is invalid. Received: "));
        return null;
      case 2:
        // Here the v35 path is tested first, and the default path next. A tag naming neither
        // folder falls to CompatUtils.fail.
        if ("layout-v35/activity_announcements_detail_0".equals(tag)) {
          return new WebActivityBinding(component, view);
        }
        if ("layout/activity_announcements_detail_0".equals(tag)) {
          return new WebViewActivityBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_announcements_detail is invalid. Received: "));
        return null;
      case 3:
        if ("layout/activity_base_with_toolbar_0".equals(tag)) {
          return new ActivityBaseWithToolbarBinding(component, view);
        }
        if ("layout-v35/activity_base_with_toolbar_0".equals(tag)) {
          return new ActivityBaseWithToolbarV35Binding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_base_with_toolbar is invalid. Received: "));
        return null;
      case 4:
        if ("layout/activity_billing_details_0".equals(tag)) {
          return new BillingInfoBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_billing_details is invalid. Received: "));
        return null;
      case 5:
        if ("layout/activity_car_color_selection_0".equals(tag)) {
          return new AppBarBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_car_color_selection is invalid. Received: "));
        return null;
      case 6:
        if ("layout-v35/activity_car_detail_0".equals(tag)) {
          return new ParkingZoneEditBinding(component, view);
        }
        if ("layout/activity_car_detail_0".equals(tag)) {
          return new EditSettingBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_car_detail is invalid. Received: "));
        return null;
      case 7:
        if ("layout/activity_congress_verification_0".equals(tag)) {
          Object viewsWithIds = CongressVerificationBinding.sViewsWithIds;
          // Four slots. The SwipeRefreshLayout root in slot 0 is the only view this constructor
          // takes.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 4, null, CongressVerificationBinding.sViewsWithIds);
          Button button = (Button) os[3];
          AppCompatEditText text = (AppCompatEditText) os[2];
          SwipeRefreshLayout layout = (SwipeRefreshLayout) os[0];
          TextView view1 = (TextView) os[1];
          CongressVerificationBinding binding = new CongressVerificationBinding(component, view, layout);
          binding.mDirtyFlags = -1L;
          ((SwipeRefreshLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_congress_verification is invalid. Received: "));
        return null;
      case 8:
        if ("layout/activity_favorite_parking_0".equals(tag)) {
          return new FavoriteParkingBinding(component, view);
        }
        if ("layout-v35/activity_favorite_parking_0".equals(tag)) {
          return new FavoriteParkingV35Binding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_favorite_parking is invalid. Received: "));
        return null;
      case 9:
        if ("layout/activity_feedback_0".equals(tag)) {
          return new FeedbackFormBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_feedback is invalid. Received: "));
        return null;
      case 10:
        if ("layout/activity_feedback_parking_0".equals(tag)) {
          return new FeedbackBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_feedback_parking is invalid. Received: "));
        return null;
      case 11:
        if ("layout/activity_forgotten_password_0".equals(tag)) {
          Object viewsWithIds = ForgottenPasswordBinding.sViewsWithIds;
          // Six slots. The constructor takes four of them, in this order: the Button in slot 5,
          // the edit text in slot 4, the ImageView in slot 1 and the SwipeRefreshLayout root in
          // slot 0.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 6, null, ForgottenPasswordBinding.sViewsWithIds);
          Button button = (Button) os[5];
          CardView view1 = (CardView) os[2];
          AppCompatEditText text = (AppCompatEditText) os[4];
          ImageView view2 = (ImageView) os[1];
          SwipeRefreshLayout layout = (SwipeRefreshLayout) os[0];
          TextInputLayout layout1 = (TextInputLayout) os[3];
          ForgottenPasswordBinding binding = new ForgottenPasswordBinding(component, view, button, text, view2, layout);
          binding.mDirtyFlags = -1L;
          ((SwipeRefreshLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_forgotten_password is invalid. Received: "));
        return null;
      case 12:
        if ("layout/activity_guide_0".equals(tag)) {
          return new FragmentContainerBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_guide is invalid. Received: "));
        return null;
      case 13:
        if ("layout/activity_inspection_0".equals(tag)) {
          return new TicketsBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_inspection is invalid. Received: "));
        return null;
      case 14:
        if ("layout/activity_login_0".equals(tag)) {
          Object viewsWithIds = LoginBinding.sViewsWithIds;
          // Fourteen slots, read from 0 to 13. Two TextInputLayouts in slots 6 and 8 wrap the edit
          // texts in slots 7 and 9.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 14, null, LoginBinding.sViewsWithIds);
          Button button = (Button) os[10];
          Button button1 = (Button) os[12];
          CardView view1 = (CardView) os[5];
          AppCompatEditText text = (AppCompatEditText) os[7];
          AppCompatEditText text1 = (AppCompatEditText) os[9];
          ImageView view2 = (ImageView) os[2];
          LinearLayout layout = (LinearLayout) os[4];
          ScrollView view3 = (ScrollView) os[3];
          SwipeRefreshLayout layout1 = (SwipeRefreshLayout) os[0];
          TextInputLayout layout2 = (TextInputLayout) os[6];
          TextInputLayout layout3 = (TextInputLayout) os[8];
          TextView view4 = (TextView) os[11];
          TextView view5 = (TextView) os[1];
          TextView view6 = (TextView) os[13];
          // Thirteen views go to the constructor in field order. The SwipeRefreshLayout root from
          // slot 0 is passed in the middle, as the seventh argument.
          LoginBinding binding = new LoginBinding(component, view, button, button1, text, text1, view2, view3, layout1, layout2, layout3, view4,
              view5, view6);
          binding.mDirtyFlags = -1L;
          ((SwipeRefreshLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_login is invalid. Received: "));
        return null;
      case 15:
        if ("layout/activity_main_0".equals(tag)) {
          return new MainScreenBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_main is invalid. Received: "));
        return null;
      case 16:
        if ("layout/activity_mhd_filter_0".equals(tag)) {
          return new MhdFilterBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_mhd_filter is invalid. Received: "));
        return null;
      case 17:
        if ("layout/activity_move_pass_0".equals(tag)) {
          return new AppBarLayoutBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_move_pass is invalid. Received: "));
        return null;
      case 18:
        if ("layout/activity_own_bike_filter_0".equals(tag)) {
          return new OwnBikeFilterBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_own_bike_filter is invalid. Received: "));
        return null;
      case 19:
        if ("layout/activity_own_car_filter_0".equals(tag)) {
          return new CarOptionsBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_own_car_filter is invalid. Received: "));
        return null;
      case 20:
        if ("layout/activity_parking_filter_0".equals(tag)) {
          return new CarsPaymentBinding(component, view);
        }
        if ("layout-v35/activity_parking_filter_0".equals(tag)) {
          return new ParkingFilterV35Binding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_parking_filter is invalid. Received: "));
        return null;
      case 21:
        if ("layout/activity_parking_history_0".equals(tag)) {
          Object viewsWithIds = ParkingInvoiceBinding.sViewsWithIds;
          // Fifteen slots. The RelativeLayout root is slot 0, while a separate SwipeRefreshLayout
          // sits deeper in slot 4, next to the AppBarLayout in slot 1 and the Toolbar in slot 3.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 15, null, ParkingInvoiceBinding.sViewsWithIds);
          View view1 = (View) os[11];
          AppBarLayout layout = (AppBarLayout) os[1];
          LinearLayout layout1 = (LinearLayout) os[6];
          RelativeLayout layout2 = (RelativeLayout) os[0];
          CustomProgressBar bar = (CustomProgressBar) os[8];
          RelativeLayout layout3 = (RelativeLayout) os[10];
          RecyclerView view2 = (RecyclerView) os[9];
          View view3 = (View) os[5];
          View view4 = (View) os[2];
          SwipeRefreshLayout layout4 = (SwipeRefreshLayout) os[4];
          Toolbar toolbar = (Toolbar) os[3];
          TextView view5 = (TextView) os[12];
          TextView view6 = (TextView) os[14];
          TextView view7 = (TextView) os[13];
          TextView view8 = (TextView) os[7];
          ParkingInvoiceBinding binding = new ParkingInvoiceBinding(component, view, layout, layout1, layout2, bar, layout3, view2, layout4, toolbar, view5,
              view6, view7, view8);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        // The v35 variant maps the same 15 slots at the same indices as the default one but builds
        // ActivityParkingHistoryV35Binding. A slot change in one file needs the same change in both branches
        // only if both files change.
        if ("layout-v35/activity_parking_history_0".equals(tag)) {
          Object viewsWithIds = ActivityParkingHistoryV35Binding.sViewsWithIds;
          Object[] os = AbstractViewBinding.mapBindings(component, view, 15, null, ActivityParkingHistoryV35Binding.sViewsWithIds);
          View view1 = (View) os[11];
          AppBarLayout layout = (AppBarLayout) os[1];
          LinearLayout layout1 = (LinearLayout) os[6];
          RelativeLayout layout2 = (RelativeLayout) os[0];
          CustomProgressBar bar = (CustomProgressBar) os[8];
          RelativeLayout layout3 = (RelativeLayout) os[10];
          RecyclerView view2 = (RecyclerView) os[9];
          View view3 = (View) os[5];
          View view4 = (View) os[2];
          SwipeRefreshLayout layout4 = (SwipeRefreshLayout) os[4];
          Toolbar toolbar = (Toolbar) os[3];
          TextView view5 = (TextView) os[12];
          TextView view6 = (TextView) os[14];
          TextView view7 = (TextView) os[13];
          TextView view8 = (TextView) os[7];
          ActivityParkingHistoryV35Binding binding = new ActivityParkingHistoryV35Binding(component, view, layout, layout1, layout2, bar, layout3, view2, layout4, toolbar, view5,
              view6, view7, view8);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_parking_history is invalid. Received: "));
        return null;
      case 22:
        if ("layout/activity_parking_paid_0".equals(tag)) {
          return new ActivityParkingPaidBindingImpl(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_parking_paid is invalid. Received: "));
        return null;
      case 23:
        if ("layout/activity_parking_purchase_0".equals(tag)) {
          return new ParkingPurchaseBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_parking_purchase is invalid. Received: "));
        return null;
      case 24:
        if ("layout/activity_parking_qr_scanner_0".equals(tag)) {
          Object viewsWithIds = ScannerActivityBinding.sViewsWithIds;
          // Five slots. The DecoratedBarcodeView in slot 4 is passed first, then the AppBarLayout
          // in slot 2 and the Toolbar in slot 3.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 5, null, ScannerActivityBinding.sViewsWithIds);
          DecoratedBarcodeView view1 = (DecoratedBarcodeView) os[4];
          AppBarLayout layout = (AppBarLayout) os[2];
          View view2 = (View) os[1];
          Toolbar toolbar = (Toolbar) os[3];
          ScannerActivityBinding binding = new ScannerActivityBinding(component, view, view1, layout, toolbar);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        // The v35 file of the scanner layout needs no wiring here and is built by its two-argument
        // constructor, unlike the default file above.
        if ("layout-v35/activity_parking_qr_scanner_0".equals(tag)) {
          return new ScannerBindingImpl(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_parking_qr_scanner is invalid. Received: "));
        return null;
      case 25:
        if ("layout/activity_parking_session_detail_0".equals(tag)) {
          return new ActivityParkingSessionDetailBindingImpl(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_parking_session_detail is invalid. Received: "));
        return null;
      case 26:
        if ("layout/activity_parking_tower_purchase_0".equals(tag)) {
          return new ActivityParkingTowerPurchaseBindingImpl(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_parking_tower_purchase is invalid. Received: "));
        return null;
      case 27:
        if ("layout/activity_parking_tower_session_detail_0".equals(tag)) {
          return new ParkingTowerSessionDetailBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_parking_tower_session_detail is invalid. Received: "));
        return null;
      case 28:
        if ("layout/activity_passes_buy_0".equals(tag)) {
          return new ProgressLayoutBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_passes_buy is invalid. Received: "));
        return null;
      case 29:
        if ("layout/activity_passes_detail_0".equals(tag)) {
          return new PassesPagerBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_passes_detail is invalid. Received: "));
        return null;
      case 30:
        if ("layout/activity_password_change_0".equals(tag)) {
          return new PasswordChangeBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_password_change is invalid. Received: "));
        return null;
      case 31:
        if ("layout/activity_payment_card_detail_0".equals(tag)) {
          Object viewsWithIds = PaymentCardDetailBinding.sViewsWithIds;
          // Fifteen slots with a RelativeLayout root. Slots 8 to 12 hold the switch and editable
          // setting views.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 15, null, PaymentCardDetailBinding.sViewsWithIds);
          FrameLayout layout = (FrameLayout) os[13];
          RopidSwitchView view1 = (RopidSwitchView) os[11];
          RopidSwitchView view2 = (RopidSwitchView) os[10];
          RopidEditableSettingView view3 = (RopidEditableSettingView) os[9];
          RopidEditableSettingView view4 = (RopidEditableSettingView) os[8];
          ImageView view5 = (ImageView) os[7];
          ImageView view6 = (ImageView) os[4];
          AppBarLayout layout1 = (AppBarLayout) os[1];
          RopidEditableSettingView view7 = (RopidEditableSettingView) os[12];
          View view8 = (View) os[2];
          Toolbar toolbar = (Toolbar) os[3];
          TextView view9 = (TextView) os[6];
          TextView view10 = (TextView) os[5];
          TextView view11 = (TextView) os[14];
          PaymentCardDetailBinding binding = new PaymentCardDetailBinding(component, view, layout, view1, view2, view3, view4, view5, view6, view7, toolbar, view9,
              view10);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_payment_card_detail is invalid. Received: "));
        return null;
      case 32:
        if ("layout/activity_payment_card_selection_0".equals(tag)) {
          Object viewsWithIds = PaymentCardSelectionBinding.sViewsWithIds;
          // Nine slots. The constructor takes six views, starting with the LinearLayouts from
          // slots 6 and 8.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 9, null, PaymentCardSelectionBinding.sViewsWithIds);
          AppBarLayout layout = (AppBarLayout) os[1];
          LinearLayout layout1 = (LinearLayout) os[6];
          LinearLayout layout2 = (LinearLayout) os[8];
          CustomProgressBar bar = (CustomProgressBar) os[5];
          RelativeLayout layout3 = (RelativeLayout) os[4];
          NestedScrollView view1 = (NestedScrollView) os[7];
          View view2 = (View) os[2];
          Toolbar toolbar = (Toolbar) os[3];
          PaymentCardSelectionBinding binding = new PaymentCardSelectionBinding(component, view, layout1, layout2, bar, layout3, view1, toolbar);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_payment_card_selection is invalid. Received: "));
        return null;
      case 33:
        if ("layout/activity_profile_0".equals(tag)) {
          Object includes = ActivityProfileBindingImpl.sIncludes;
          // Six slots with includes. Slot 2 holds a HeaderBinding from an included layout, and
          // slot 4 holds an AnimatedFab.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 6, ActivityProfileBindingImpl.sIncludes, ActivityProfileBindingImpl.sViewsWithIds);
          AnimatedFab fab = (AnimatedFab) os[4];
          FrameLayout layout = (FrameLayout) os[3];
          HeaderBinding headerInclude = (HeaderBinding) os[2];
          View view1 = (View) os[5];
          ActivityProfileBindingImpl binding = new ActivityProfileBindingImpl(component, view, fab, headerInclude);
          binding.mDirtyFlags = -1L;
          // The included header's binding is read from the contentLayout field and registered as a
          // contained binding when that field is not null.
          ViewDataBinding headerBinding = binding.contentLayout;
          if (headerBinding != null) {
            binding.setContainedBinding(headerBinding);
          }
          ((CoordinatorLayout) os[0]).setTag(null);
          ((RelativeLayout) os[1]).setTag(null);
          // Just before this, two tags are cleared: the CoordinatorLayout in slot 0 and the
          // RelativeLayout in slot 1. Both views are tag-bearing parts of this layout.
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_profile is invalid. Received: "));
        return null;
      case 34:
        if ("layout/activity_profile_edit_0".equals(tag)) {
          Object viewsWithIds = ProfileFormBinding.sViewsWithIds;
          // Twenty-four slots. The TextInputLayouts in even slots from 4 to 20 each hold the edit
          // text in the next odd slot; for example, slot 4 wraps slot 5.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 24, null, ProfileFormBinding.sViewsWithIds);
          Button button = (Button) os[23];
          AppCompatEditText text = (AppCompatEditText) os[13];
          AppCompatEditText text1 = (AppCompatEditText) os[21];
          AppCompatEditText text2 = (AppCompatEditText) os[19];
          AppCompatEditText text3 = (AppCompatEditText) os[7];
          AppCompatEditText text4 = (AppCompatEditText) os[15];
          AppCompatEditText text5 = (AppCompatEditText) os[11];
          AppCompatEditText text6 = (AppCompatEditText) os[9];
          AppCompatEditText text7 = (AppCompatEditText) os[17];
          AppCompatEditText text8 = (AppCompatEditText) os[5];
          FrameLayout layout = (FrameLayout) os[22];
          AppBarLayout layout1 = (AppBarLayout) os[1];
          View view1 = (View) os[2];
          TextInputLayout layout2 = (TextInputLayout) os[12];
          TextInputLayout layout3 = (TextInputLayout) os[20];
          TextInputLayout layout4 = (TextInputLayout) os[18];
          TextInputLayout layout5 = (TextInputLayout) os[6];
          TextInputLayout layout6 = (TextInputLayout) os[14];
          TextInputLayout layout7 = (TextInputLayout) os[10];
          TextInputLayout layout8 = (TextInputLayout) os[8];
          TextInputLayout layout9 = (TextInputLayout) os[16];
          TextInputLayout layout10 = (TextInputLayout) os[4];
          Toolbar toolbar = (Toolbar) os[3];
          // The constructor takes the Button from slot 23 and the nine edit texts, in field order
          // rather than slot order.
          ProfileFormBinding binding = new ProfileFormBinding(component, view, button, text, text1, text2, text3, text4, text5, text6, text7, text8);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_profile_edit is invalid. Received: "));
        return null;
      case 35:
        if ("layout/activity_profile_photo_detail_0".equals(tag)) {
          Object viewsWithIds = PhotoToolbarBinding.sViewsWithIds;
          // Six slots, with a CircleImageView in slot 4 and an ImageView in slot 5.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 6, null, PhotoToolbarBinding.sViewsWithIds);
          ImageView view1 = (ImageView) os[5];
          CircleImageView view2 = (CircleImageView) os[4];
          AppBarLayout layout = (AppBarLayout) os[1];
          View view3 = (View) os[2];
          Toolbar toolbar = (Toolbar) os[3];
          PhotoToolbarBinding binding = new PhotoToolbarBinding(component, view, view1, view2, toolbar);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_profile_photo_detail is invalid. Received: "));
        return null;
      case 36:
        if ("layout/activity_redeem_code_0".equals(tag)) {
          Object viewsWithIds = RedeemCodeBinding.sViewsWithIds;
          // The same slot layout as the congress verification case: a SwipeRefreshLayout root, a
          // TextView, an edit text and a Button in slots 0 to 3.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 4, null, RedeemCodeBinding.sViewsWithIds);
          Button button = (Button) os[3];
          AppCompatEditText text = (AppCompatEditText) os[2];
          SwipeRefreshLayout layout = (SwipeRefreshLayout) os[0];
          TextView view1 = (TextView) os[1];
          RedeemCodeBinding binding = new RedeemCodeBinding(component, view, layout);
          binding.mDirtyFlags = -1L;
          ((SwipeRefreshLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_redeem_code is invalid. Received: "));
        return null;
      case 37:
        if ("layout/activity_register_as_identifier_0".equals(tag)) {
          Object viewsWithIds = OnboardingBindingImpl.sViewsWithIds;
          // Twenty slots. Three CustomProgressBars sit in slots 8, 10 and 12, and a SwitchCompat
          // in slot 17.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 20, null, OnboardingBindingImpl.sViewsWithIds);
          Button button = (Button) os[19];
          CardView view1 = (CardView) os[3];
          FrameLayout layout = (FrameLayout) os[18];
          ImageView view2 = (ImageView) os[1];
          ImageView view3 = (ImageView) os[9];
          ImageView view4 = (ImageView) os[13];
          ImageView view5 = (ImageView) os[11];
          ImageView view6 = (ImageView) os[4];
          LinearLayout layout1 = (LinearLayout) os[7];
          NestedScrollView view7 = (NestedScrollView) os[2];
          CustomProgressBar bar = (CustomProgressBar) os[8];
          CustomProgressBar bar1 = (CustomProgressBar) os[12];
          CustomProgressBar bar2 = (CustomProgressBar) os[10];
          RelativeLayout layout2 = (RelativeLayout) os[14];
          SwitchCompat compat = (SwitchCompat) os[17];
          TextView view8 = (TextView) os[6];
          TextView view9 = (TextView) os[5];
          TextView view10 = (TextView) os[16];
          TextView view11 = (TextView) os[15];
          OnboardingBindingImpl binding = new OnboardingBindingImpl(component, view, button, layout, view2, view3, view4, view5, view6, layout1, view7, bar, bar1,
              bar2, layout2, compat, view8, view9, view10, view11);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_register_as_identifier is invalid. Received: "));
        return null;
      case 38:
        if ("layout/activity_registration_0".equals(tag)) {
          Object viewsWithIds = RegistrationBinding.sViewsWithIds;
          // Fifteen slots. The CheckBox in slot 12 and three TextInputLayouts in slots 5, 8 and 10
          // sit next to their edit texts.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 15, null, RegistrationBinding.sViewsWithIds);
          Button button = (Button) os[14];
          CheckBox box = (CheckBox) os[12];
          CardView view1 = (CardView) os[4];
          AppCompatEditText text = (AppCompatEditText) os[6];
          AppCompatEditText text1 = (AppCompatEditText) os[9];
          AppCompatEditText text2 = (AppCompatEditText) os[11];
          ImageView view2 = (ImageView) os[1];
          LinearLayout layout = (LinearLayout) os[3];
          ScrollView view3 = (ScrollView) os[2];
          SwipeRefreshLayout layout1 = (SwipeRefreshLayout) os[0];
          TextInputLayout layout2 = (TextInputLayout) os[5];
          TextInputLayout layout3 = (TextInputLayout) os[8];
          TextInputLayout layout4 = (TextInputLayout) os[10];
          TextView view4 = (TextView) os[7];
          TextView view5 = (TextView) os[13];
          RegistrationBinding binding = new RegistrationBinding(component, view, button, box, text, text1, text2, view2, view3, layout1, layout3, layout4,
              view4, view5);
          binding.mDirtyFlags = -1L;
          ((SwipeRefreshLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_registration is invalid. Received: "));
        return null;
      case 39:
        if ("layout/activity_routes_order_filter_0".equals(tag)) {
          return new RouteEditBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_routes_order_filter is invalid. Received: "));
        return null;
      case 40:
        if ("layout/activity_saved_places_0".equals(tag)) {
          return new ActivitySavedPlacesBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_saved_places is invalid. Received: "));
        return null;
      case 41:
        if ("layout/activity_shared_bikes_filter_0".equals(tag)) {
          return new BikeOptionsBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_shared_bikes_filter is invalid. Received: "));
        return null;
      case 42:
        if ("layout/activity_shared_cars_filter_0".equals(tag)) {
          return new SharedCarsSettingsBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_shared_cars_filter is invalid. Received: "));
        return null;
      case 43:
        if ("layout/activity_shared_motorcycles_filter_0".equals(tag)) {
          return new VehicleSettingsBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_shared_motorcycles_filter is invalid. Received: "));
        return null;
      case 44:
        if ("layout/activity_shared_scooters_filter_0".equals(tag)) {
          return new SharedScootersFilterBindingImpl(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_shared_scooters_filter is invalid. Received: "));
        return null;
      case 45:
        if ("layout/activity_taxi_filter_0".equals(tag)) {
          return new ProvidersSettingsBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_taxi_filter is invalid. Received: "));
        return null;
      case 46:
        if ("layout/activity_terms_0".equals(tag)) {
          Object viewsWithIds = TermsBinding.sViewsWithIds;
          // Six slots, including two Buttons in slots 4 and 5.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 6, null, TermsBinding.sViewsWithIds);
          Button button = (Button) os[4];
          Button button1 = (Button) os[5];
          CardView view1 = (CardView) os[2];
          ImageView view2 = (ImageView) os[1];
          TextView view3 = (TextView) os[3];
          TermsBinding binding = new TermsBinding(component, view, button, button1, view2, view3);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_terms is invalid. Received: "));
        return null;
      case 47:
        if ("layout/activity_tickets_buy_0".equals(tag)) {
          return new ActivityTicketsBuyBinding(component, view);
        }
        if ("layout-v35/activity_tickets_buy_0".equals(tag)) {
          return new TicketsBuyBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_tickets_buy is invalid. Received: "));
        return null;
      case 48:
        if ("layout/activity_tickets_history_0".equals(tag)) {
          Object includes = TicketsHistoryBinding.sIncludes;
          // Thirteen slots with includes. Slot 2 holds a TextViewBinding, which is registered
          // below through the binding's toolbar field.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 13, TicketsHistoryBinding.sIncludes, TicketsHistoryBinding.sViewsWithIds);
          ImageView view1 = (ImageView) os[9];
          AppBarLayout layout = (AppBarLayout) os[3];
          TextViewBinding textInclude = (TextViewBinding) os[2];
          LinearLayout layout1 = (LinearLayout) os[8];
          CustomProgressBar bar = (CustomProgressBar) os[11];
          RecyclerView view2 = (RecyclerView) os[12];
          View view3 = (View) os[7];
          View view4 = (View) os[4];
          SwipeRefreshLayout layout2 = (SwipeRefreshLayout) os[6];
          Toolbar toolbar = (Toolbar) os[5];
          TextView view5 = (TextView) os[10];
          TicketsHistoryBinding binding = new TicketsHistoryBinding(component, view, view1, textInclude, layout1, bar, view2, layout2, view5);
          binding.mDirtyFlags = -1L;
          ViewDataBinding textBinding = binding.toolbar;
          if (textBinding != null) {
            binding.setContainedBinding(textBinding);
          }
          ((RelativeLayout) os[0]).setTag(null);
          ((RelativeLayout) os[1]).setTag(null);
          // Tags are cleared on slots 0 and 1 before this, both RelativeLayouts.
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_tickets_history is invalid. Received: "));
        return null;
      case 49:
        if ("layout-v35/activity_tickets_offer_0".equals(tag)) {
          Object includes = ActivityTicketsOfferBindingV35Impl.sIncludes;
          // v35 file, 8 slots with a HeaderBinding include in slot 1 and a ViewPager in slot 7.
          // The default branch below reads the same slots.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 8, ActivityTicketsOfferBindingV35Impl.sIncludes, ActivityTicketsOfferBindingV35Impl.sViewsWithIds);
          AppBarLayout layout = (AppBarLayout) os[3];
          HeaderBinding headerInclude = (HeaderBinding) os[1];
          View view1 = (View) os[6];
          View view2 = (View) os[2];
          CustomTabLayout layout1 = (CustomTabLayout) os[5];
          Toolbar toolbar = (Toolbar) os[4];
          ViewPager pager = (ViewPager) os[7];
          ActivityTicketsOfferBindingV35Impl binding = new ActivityTicketsOfferBindingV35Impl(component, view, layout, headerInclude, layout1, toolbar, pager);
          binding.mDirtyFlags = -1L;
          ViewDataBinding headerBinding = binding.header;
          if (headerBinding != null) {
            binding.setContainedBinding(headerBinding);
          }
          ((RelativeLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        // Default file of the tickets offer layout. It reads the same indices as the v35 branch
        // but builds a TicketsOfferBinding.
        if ("layout/activity_tickets_offer_0".equals(tag)) {
          Object includes = TicketsOfferBinding.sIncludes;
          Object[] os = AbstractViewBinding.mapBindings(component, view, 8, TicketsOfferBinding.sIncludes, TicketsOfferBinding.sViewsWithIds);
          AppBarLayout layout = (AppBarLayout) os[3];
          HeaderBinding headerInclude = (HeaderBinding) os[1];
          View view1 = (View) os[6];
          View view2 = (View) os[2];
          CustomTabLayout layout1 = (CustomTabLayout) os[5];
          Toolbar toolbar = (Toolbar) os[4];
          ViewPager pager = (ViewPager) os[7];
          TicketsOfferBinding binding = new TicketsOfferBinding(component, view, layout, headerInclude, layout1, toolbar, pager);
          binding.mDirtyFlags = -1L;
          ViewDataBinding headerBinding = binding.header;
          if (headerBinding != null) {
            binding.setContainedBinding(headerBinding);
          }
          ((RelativeLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_tickets_offer is invalid. Received: "));
        return null;
      case 50:
        if ("layout-v35/activity_tickets_recommendation_0".equals(tag)) {
          Object includes = AlternativesBinding.sIncludes;
          // v35 file with 12 slots. It has two includes: a HeaderBinding in slot 2 and an
          // ItemTicketBinding in slot 3.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 12, AlternativesBinding.sIncludes, AlternativesBinding.sViewsWithIds);
          LinearLayout layout = (LinearLayout) os[9];
          AppBarLayout layout1 = (AppBarLayout) os[5];
          HeaderBinding headerInclude = (HeaderBinding) os[2];
          LinearLayout layout2 = (LinearLayout) os[1];
          ItemTicketBinding itemInclude = (ItemTicketBinding) os[3];
          RecyclerView view1 = (RecyclerView) os[10];
          View view2 = (View) os[7];
          View view3 = (View) os[4];
          Toolbar toolbar = (Toolbar) os[6];
          TextView view4 = (TextView) os[11];
          TextView view5 = (TextView) os[8];
          // The eighth argument is a literal null. In the default branch below, that position
          // receives the NestedScrollView from slot 8, a slot this 12-slot variant does not read.
          AlternativesBinding binding = new AlternativesBinding(component, view, layout, headerInclude, layout2, itemInclude, view1, null, view3, toolbar, view4, view5);
          binding.mDirtyFlags = -1L;
          ViewDataBinding headerBinding = binding.header;
          if (headerBinding != null) {
            binding.setContainedBinding(headerBinding);
          }
          // The contentContainer view's tag is cleared between the two include registrations,
          // before the second one, which is read from progressView.
          binding.contentContainer.setTag(null);
          ViewDataBinding itemBinding = binding.progressView;
          if (itemBinding != null) {
            binding.setContainedBinding(itemBinding);
          }
          ((LinearLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        if ("layout/activity_tickets_recommendation_0".equals(tag)) {
          Object includes = FragmentTicketsBinding.sIncludes;
          // The default file has 13 slots, one more than the v35 one. Every slot from 8 up
          // therefore sits one index higher than in the v35 branch: the RecyclerView is in slot 11
          // here and in slot 10 there.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 13, FragmentTicketsBinding.sIncludes, FragmentTicketsBinding.sViewsWithIds);
          LinearLayout layout = (LinearLayout) os[10];
          AppBarLayout layout1 = (AppBarLayout) os[5];
          HeaderBinding headerInclude = (HeaderBinding) os[2];
          LinearLayout layout2 = (LinearLayout) os[1];
          ItemTicketBinding itemInclude = (ItemTicketBinding) os[3];
          RecyclerView view1 = (RecyclerView) os[11];
          NestedScrollView view2 = (NestedScrollView) os[8];
          View view3 = (View) os[7];
          View view4 = (View) os[4];
          Toolbar toolbar = (Toolbar) os[6];
          TextView view5 = (TextView) os[12];
          TextView view6 = (TextView) os[9];
          FragmentTicketsBinding binding = new FragmentTicketsBinding(component, view, layout, headerInclude, layout2, itemInclude, view1, view2, view4, toolbar, view5, view6);
          binding.mDirtyFlags = -1L;
          ViewDataBinding headerBinding = binding.header;
          if (headerBinding != null) {
            binding.setContainedBinding(headerBinding);
          }
          binding.contentContainer.setTag(null);
          ViewDataBinding itemBinding = binding.progressView;
          if (itemBinding != null) {
            binding.setContainedBinding(itemBinding);
          }
          ((LinearLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_tickets_recommendation is invalid. Received: "));
        return null;
      // An index outside 1..50 ends here.
      default:
        return null;
    }
  }

  /**
   * Builds the binding for indices 51 to 100 from the tag read by getDataBinder. It follows the
   * same per-case pattern as getDataBinderForLayoutsFirstHalf, and an index outside the range
   * returns null through default.
   */
  public static ViewDataBinding getDataBinderForLayoutsSecondHalf(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch (localizedLayoutId) {
      case 51:
        if ("layout/activity_tickets_transfer_0".equals(tag)) {
          Object includes = TicketsTransferBinding.sIncludes;
          // Twelve slots with includes. An ItemTicketBinding in slot 2 is registered below through
          // the itemBinding field.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 12, TicketsTransferBinding.sIncludes, TicketsTransferBinding.sViewsWithIds);
          Button button = (Button) os[11];
          AppCompatEditText text = (AppCompatEditText) os[7];
          FrameLayout layout = (FrameLayout) os[10];
          AppBarLayout layout1 = (AppBarLayout) os[4];
          ItemTicketBinding itemInclude = (ItemTicketBinding) os[2];
          LinearLayout layout2 = (LinearLayout) os[8];
          LinearLayout layout3 = (LinearLayout) os[1];
          RecyclerView view1 = (RecyclerView) os[9];
          View view2 = (View) os[3];
          SwipeRefreshLayout layout4 = (SwipeRefreshLayout) os[0];
          TextInputLayout layout5 = (TextInputLayout) os[6];
          Toolbar toolbar = (Toolbar) os[5];
          TicketsTransferBinding binding = new TicketsTransferBinding(component, view, button, text, layout, itemInclude, layout2, layout3, view1, view2, layout4, toolbar);
          binding.mDirtyFlags = -1L;
          ViewDataBinding itemBinding = binding.itemBinding;
          if (itemBinding != null) {
            binding.setContainedBinding(itemBinding);
          }
          // Besides the root, the binding's layout2 field also has its tag cleared, right after
          // the include is registered.
          binding.layout2.setTag(null);
          ((SwipeRefreshLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_tickets_transfer is invalid. Received: "));
        return null;
      case 52:
        if ("layout/activity_tickets_zone_activation_0".equals(tag)) {
          return new TicketsZoneActivationBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_tickets_zone_activation is invalid. Received: "));
        return null;
      case 53:
        if ("layout/activity_transfer_filter_0".equals(tag)) {
          return new TransfersSettingsBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_transfer_filter is invalid. Received: "));
        return null;
      case 54:
        if ("layout/activity_walk_filter_0".equals(tag)) {
          return new WalkingSettingsBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_walk_filter is invalid. Received: "));
        return null;
      case 55:
        if ("layout/activity_webview_0".equals(tag)) {
          return new WebViewBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_webview is invalid. Received: "));
        return null;
      case 56:
        if ("layout/activity_whisperer_0".equals(tag)) {
          return new MapOptionsBinding(component, view);
        }
        if ("layout-v35/activity_whisperer_0".equals(tag)) {
          return new MapOverlayBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_whisperer is invalid. Received: "));
        return null;
      case 57:
        if ("layout/activity_zones_selection_0".equals(tag)) {
          return new ZonesSelectionBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for activity_zones_selection is invalid. Received: "));
        return null;
      case 58:
        if ("layout/detail_note_0".equals(tag)) {
          Object viewsWithIds = DetailNoteBinding.sViewsWithIds;
          // Three slots. The root is a TrainNoteLayout, and it is passed to the constructor along
          // with the ImageView and the TextView.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 3, null, DetailNoteBinding.sViewsWithIds);
          ImageView view1 = (ImageView) os[1];
          TrainNoteLayout layout = (TrainNoteLayout) os[0];
          TextView view2 = (TextView) os[2];
          DetailNoteBinding binding = new DetailNoteBinding(component, view, view1, layout, view2);
          binding.mDirtyFlags = -1L;
          ((TrainNoteLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for detail_note is invalid. Received: "));
        return null;
      case 59:
        if ("layout/dialog_basic_error_0".equals(tag)) {
          return new ActionCardBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for dialog_basic_error is invalid. Received: "));
        return null;
      case 60:
        if ("layout/dialog_pid_halo_info_0".equals(tag)) {
          return new PidHaloInfoBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for dialog_pid_halo_info is invalid. Received: "));
        return null;
      case 61:
        if ("layout/dialog_share_route_0".equals(tag)) {
          return new ShareRouteDialogBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for dialog_share_route is invalid. Received: "));
        return null;
      case 62:
        if ("layout/dialog_whats_new_0".equals(tag)) {
          return new WhatsNewBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for dialog_whats_new is invalid. Received: "));
        return null;
      case 63:
        if ("layout/fragment_about_0".equals(tag)) {
          return new AboutBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_about is invalid. Received: "));
        return null;
      case 64:
        if ("layout/fragment_accessibility_0".equals(tag)) {
          return new AccessibilityBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_accessibility is invalid. Received: "));
        return null;
      case 65:
        if ("layout/fragment_accessibility_station_0".equals(tag)) {
          return new AccessibilityStationBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_accessibility_station is invalid. Received: "));
        return null;
      case 66:
        if ("layout/fragment_account_0".equals(tag)) {
          return new AccountPagesBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_account is invalid. Received: "));
        return null;
      case 67:
        if ("layout/fragment_account_settings_0".equals(tag)) {
          return new AccountBindingImpl(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_account_settings is invalid. Received: "));
        return null;
      case 68:
        if ("layout/fragment_app_identifier_inspection_0".equals(tag)) {
          return new AppIdentifierInspectionBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_app_identifier_inspection is invalid. Received: "));
        return null;
      case 69:
        if ("layout/fragment_base_recycler_view_0".equals(tag)) {
          Object viewsWithIds = BaseRecyclerViewBinding.sViewsWithIds;
          // Six slots under a SwipeRefreshLayout root: an empty-state LinearLayout with an image
          // and text, a CustomProgressBar and a RecyclerView in slot 5.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 6, null, BaseRecyclerViewBinding.sViewsWithIds);
          ImageView view1 = (ImageView) os[2];
          LinearLayout layout = (LinearLayout) os[1];
          CustomProgressBar bar = (CustomProgressBar) os[4];
          RecyclerView view2 = (RecyclerView) os[5];
          SwipeRefreshLayout layout1 = (SwipeRefreshLayout) os[0];
          TextView view3 = (TextView) os[3];
          BaseRecyclerViewBinding binding = new BaseRecyclerViewBinding(component, view, view1, layout, bar, view2, layout1, view3);
          binding.mDirtyFlags = -1L;
          ((SwipeRefreshLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_base_recycler_view is invalid. Received: "));
        return null;
      case 70:
        if ("layout/fragment_changes_0".equals(tag)) {
          return new ToolbarTabsBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_changes is invalid. Received: "));
        return null;
      case 71:
        if ("layout/fragment_connection_detail_0".equals(tag)) {
          return new FragmentConnectionDetailBindingImpl(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_connection_detail is invalid. Received: "));
        return null;
      case 72:
        if ("layout/fragment_connection_search_departures_0".equals(tag)) {
          return new ConnectionSearchDeparturesBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_connection_search_departures is invalid. Received: "));
        return null;
      case 73:
        if ("layout/fragment_data_sources_0".equals(tag)) {
          return new DataSourcesBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_data_sources is invalid. Received: "));
        return null;
      case 74:
        if ("layout/fragment_database_info_0".equals(tag)) {
          return new DatabaseInfoBindingImpl(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_database_info is invalid. Received: "));
        return null;
      case 75:
        if ("layout/fragment_departures_0".equals(tag)) {
          Object viewsWithIds = DeparturesBindingImpl.sViewsWithIds;
          // Seven slots. The NestedScrollView sits in slot 1, inside the SwipeRefreshLayout root.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 7, null, DeparturesBindingImpl.sViewsWithIds);
          LinearLayout layout = (LinearLayout) os[2];
          CustomProgressBar bar = (CustomProgressBar) os[6];
          LinearLayout layout1 = (LinearLayout) os[4];
          NestedScrollView view1 = (NestedScrollView) os[1];
          SwipeRefreshLayout layout2 = (SwipeRefreshLayout) os[0];
          TextView view2 = (TextView) os[5];
          TextView view3 = (TextView) os[3];
          DeparturesBindingImpl binding = new DeparturesBindingImpl(component, view, layout, bar, layout1, view1, layout2, view2, view3);
          binding.mDirtyFlags = -1L;
          ((SwipeRefreshLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_departures is invalid. Received: "));
        return null;
      case 76:
        if ("layout/fragment_find_alternative_parking_0".equals(tag)) {
          return new ParkingRouteBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_find_alternative_parking is invalid. Received: "));
        return null;
      case 77:
        if ("layout/fragment_guide_a_0".equals(tag)) {
          return new GuideABinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_guide_a is invalid. Received: "));
        return null;
      case 78:
        if ("layout/fragment_guide_b_0".equals(tag)) {
          Object viewsWithIds = GuideBBinding.sViewsWithIds;
          // Three slots, two of them TextViews. The constructor takes a literal 0, and the same
          // shape repeats in the next case.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 3, null, GuideBBinding.sViewsWithIds);
          TextView view1 = (TextView) os[1];
          TextView view2 = (TextView) os[2];
          GuideBBinding binding = new GuideBBinding(component, view, 0);
          binding.mDirtyFlags = -1L;
          ((LinearLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_guide_b is invalid. Received: "));
        return null;
      case 79:
        if ("layout/fragment_guide_c_0".equals(tag)) {
          Object viewsWithIds = GuideCBinding.sViewsWithIds;
          Object[] os = AbstractViewBinding.mapBindings(component, view, 3, null, GuideCBinding.sViewsWithIds);
          TextView view1 = (TextView) os[1];
          TextView view2 = (TextView) os[2];
          GuideCBinding binding = new GuideCBinding(component, view, 0);
          binding.mDirtyFlags = -1L;
          ((LinearLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_guide_c is invalid. Received: "));
        return null;
      case 80:
        if ("layout/fragment_guide_how_it_works_0".equals(tag)) {
          return new GuideHowItWorksBindingImpl(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_guide_how_it_works is invalid. Received: "));
        return null;
      case 81:
        if ("layout/fragment_guide_new_version_0".equals(tag)) {
          return new GuideNewVersionBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_guide_new_version is invalid. Received: "));
        return null;
      case 82:
        if ("layout/fragment_guide_welcome_0".equals(tag)) {
          return new GuideWelcomeBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_guide_welcome is invalid. Received: "));
        return null;
      case 83:
        if ("layout/fragment_history_favorites_0".equals(tag)) {
          Object viewsWithIds = HistoryFavoritesBinding.sViewsWithIds;
          // Three slots. The LinearLayout root is not passed, only the LinearLayout in slot 1 and
          // the TextView in slot 2.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 3, null, HistoryFavoritesBinding.sViewsWithIds);
          LinearLayout layout = (LinearLayout) os[1];
          TextView view1 = (TextView) os[2];
          HistoryFavoritesBinding binding = new HistoryFavoritesBinding(component, view, layout, view1);
          binding.mDirtyFlags = -1L;
          ((LinearLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_history_favorites is invalid. Received: "));
        return null;
      case 84:
        if ("layout/fragment_identifier_selection_0".equals(tag)) {
          return new IdentifierSelectionBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_identifier_selection is invalid. Received: "));
        return null;
      case 85:
        if ("layout/fragment_ipt_results_0".equals(tag)) {
          return new IptResultsBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_ipt_results is invalid. Received: "));
        return null;
      case 86:
        if ("layout/fragment_ipt_route_detail_0".equals(tag)) {
          Object includes = ConnectionDetailBinding.sIncludes;
          // Thirty-seven slots, read from 0 to 36. Two includes are mapped: a ToolbarBinding in
          // slot 2 and an ActionButtonsBinding in slot 3.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 37, ConnectionDetailBinding.sIncludes, ConnectionDetailBinding.sViewsWithIds);
          Button button = (Button) os[26];
          Button button1 = (Button) os[35];
          LinearLayout layout = (LinearLayout) os[17];
          Button button2 = (Button) os[36];
          LinearLayout layout1 = (LinearLayout) os[34];
          CardView view1 = (CardView) os[18];
          CardView view2 = (CardView) os[6];
          CardView view3 = (CardView) os[8];
          CardView view4 = (CardView) os[28];
          FrameLayout layout2 = (FrameLayout) os[23];
          FrameLayout layout3 = (FrameLayout) os[25];
          FrameLayout layout4 = (FrameLayout) os[5];
          ImageView view5 = (ImageView) os[20];
          ImageView view6 = (ImageView) os[22];
          ImageView view7 = (ImageView) os[7];
          ImageView view8 = (ImageView) os[29];
          ToolbarBinding toolbarInclude = (ToolbarBinding) os[2];
          LinearLayout layout5 = (LinearLayout) os[9];
          LinearLayout layout6 = (LinearLayout) os[10];
          LinearLayout layout7 = (LinearLayout) os[24];
          LinearLayout layout8 = (LinearLayout) os[1];
          LinearLayout layout9 = (LinearLayout) os[16];
          ActionButtonsBinding actionButtonsInclude = (ActionButtonsBinding) os[3];
          RelativeLayout layout10 = (RelativeLayout) os[19];
          NestedScrollView view9 = (NestedScrollView) os[15];
          View view10 = (View) os[14];
          SwipeRefreshLayout layout11 = (SwipeRefreshLayout) os[4];
          TextView view11 = (TextView) os[13];
          TextView view12 = (TextView) os[27];
          TextView view13 = (TextView) os[11];
          TextView view14 = (TextView) os[21];
          TextView view15 = (TextView) os[12];
          TextView view16 = (TextView) os[32];
          TextView view17 = (TextView) os[31];
          TextView view18 = (TextView) os[30];
          View view19 = (View) os[33];
          // Twenty-seven arguments in field order. Both include bindings appear among them, at
          // positions 14 and 20 counting from the first view argument.
          ConnectionDetailBinding binding = new ConnectionDetailBinding(component, view, button, button1, layout, button2, layout1, view1, view2, view3, view4,
              layout2, layout4, view7, toolbarInclude, layout5, layout6, layout7, layout8, layout9, actionButtonsInclude, view9,
              layout11, view11, view13, view15, view16, view18);
          binding.mDirtyFlags = -1L;
          // The headerBinding field is registered as a contained binding. Next, the contentLayout
          // view's tag is cleared, and after that the binding in the toolbarBinding field is
          // registered.
          ViewDataBinding toolbarBinding = binding.headerBinding;
          if (toolbarBinding != null) {
            binding.setContainedBinding(toolbarBinding);
          }
          binding.contentLayout.setTag(null);
          ViewDataBinding actionButtonsBinding = binding.toolbarBinding;
          if (actionButtonsBinding != null) {
            binding.setContainedBinding(actionButtonsBinding);
          }
          ((RelativeLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_ipt_route_detail is invalid. Received: "));
        return null;
      case 87:
        if ("layout/fragment_ipt_route_segment_detail_0".equals(tag)) {
          return new IptRouteSegmentDetailBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_ipt_route_segment_detail is invalid. Received: "));
        return null;
      case 88:
        if ("layout/fragment_map_0".equals(tag)) {
          return new MapBinding(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_map is invalid. Received: "));
        return null;
      case 89:
        if ("layout/fragment_map_filter_0".equals(tag)) {
          Object viewsWithIds = FilterBinding.sViewsWithIds;
          // Six slots with a CoordinatorLayout root. The constructor takes a literal 0.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 6, null, FilterBinding.sViewsWithIds);
          Button button = (Button) os[5];
          NestedScrollView view1 = (NestedScrollView) os[2];
          FrameLayout layout = (FrameLayout) os[4];
          LinearLayout layout1 = (LinearLayout) os[3];
          View view2 = (View) os[1];
          FilterBinding binding = new FilterBinding(component, view, 0);
          binding.mDirtyFlags = -1L;
          ((CoordinatorLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_map_filter is invalid. Received: "));
        return null;
      case 90:
        if ("layout/fragment_map_parking_filter_0".equals(tag)) {
          Object viewsWithIds = MapParkingFilterBindingImpl.sViewsWithIds;
          // Fifteen slots. Slots 3 to 14 hold twelve RopidSwitchView instances, and slots 1 and 2
          // hold two editable setting views. The ScrollView root in slot 0 is passed last.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 15, null, MapParkingFilterBindingImpl.sViewsWithIds);
          RopidSwitchView view1 = (RopidSwitchView) os[14];
          RopidSwitchView view2 = (RopidSwitchView) os[13];
          RopidSwitchView view3 = (RopidSwitchView) os[12];
          RopidSwitchView view4 = (RopidSwitchView) os[11];
          RopidSwitchView view5 = (RopidSwitchView) os[5];
          RopidSwitchView view6 = (RopidSwitchView) os[6];
          RopidSwitchView view7 = (RopidSwitchView) os[4];
          RopidSwitchView view8 = (RopidSwitchView) os[7];
          RopidSwitchView view9 = (RopidSwitchView) os[3];
          RopidSwitchView view10 = (RopidSwitchView) os[8];
          RopidSwitchView view11 = (RopidSwitchView) os[10];
          RopidSwitchView view12 = (RopidSwitchView) os[9];
          RopidEditableSettingView view13 = (RopidEditableSettingView) os[1];
          RopidEditableSettingView view14 = (RopidEditableSettingView) os[2];
          ScrollView view15 = (ScrollView) os[0];
          MapParkingFilterBindingImpl binding = new MapParkingFilterBindingImpl(component, view, view1, view2, view3, view4, view5, view6, view7, view8, view9, view10,
              view11, view12, view13, view14, view15);
          binding.mDirtyFlags = -1L;
          ((ScrollView) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_map_parking_filter is invalid. Received: "));
        return null;
      case 91:
        if ("layout/fragment_map_shared_vehicles_filter_0".equals(tag)) {
          Object viewsWithIds = BikeScooterCarToggleBinding.sViewsWithIds;
          // Nine slots under a ScrollView root. Switches in odd slots 1, 3, 5 and 7 alternate with
          // LinearLayouts in even slots 2, 4, 6 and 8.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 9, null, BikeScooterCarToggleBinding.sViewsWithIds);
          RopidSwitchView view1 = (RopidSwitchView) os[1];
          RopidSwitchView view2 = (RopidSwitchView) os[7];
          RopidSwitchView view3 = (RopidSwitchView) os[5];
          RopidSwitchView view4 = (RopidSwitchView) os[3];
          LinearLayout layout = (LinearLayout) os[2];
          LinearLayout layout1 = (LinearLayout) os[8];
          LinearLayout layout2 = (LinearLayout) os[6];
          LinearLayout layout3 = (LinearLayout) os[4];
          BikeScooterCarToggleBinding binding = new BikeScooterCarToggleBinding(component, view, view1, view2, view3, view4, layout, layout1, layout2, layout3);
          binding.mDirtyFlags = -1L;
          ((ScrollView) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_map_shared_vehicles_filter is invalid. Received: "));
        return null;
      case 92:
        if ("layout/fragment_mobility_operator_detail_0".equals(tag)) {
          Object includes = MobilityOperatorDetailBinding.sIncludes;
          // Ten slots. A ToolbarBinding include sits in slot 1, and seven editable setting views
          // fill slots 3 to 9.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 10, MobilityOperatorDetailBinding.sIncludes, MobilityOperatorDetailBinding.sViewsWithIds);
          RopidEditableSettingView view1 = (RopidEditableSettingView) os[3];
          RopidEditableSettingView view2 = (RopidEditableSettingView) os[8];
          RopidEditableSettingView view3 = (RopidEditableSettingView) os[4];
          RopidEditableSettingView view4 = (RopidEditableSettingView) os[9];
          RopidEditableSettingView view5 = (RopidEditableSettingView) os[6];
          RopidEditableSettingView view6 = (RopidEditableSettingView) os[5];
          RopidEditableSettingView view7 = (RopidEditableSettingView) os[7];
          ToolbarBinding toolbarInclude = (ToolbarBinding) os[1];
          LinearLayout layout = (LinearLayout) os[2];
          MobilityOperatorDetailBinding binding = new MobilityOperatorDetailBinding(component, view, view1, view2, view3, view4, view5, view6, view7, toolbarInclude, layout);
          binding.mDirtyFlags = -1L;
          ViewDataBinding toolbarBinding = binding.toolbarBinding;
          if (toolbarBinding != null) {
            binding.setContainedBinding(toolbarBinding);
          }
          ((RelativeLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_mobility_operator_detail is invalid. Received: "));
        return null;
      case 93:
        if ("layout/fragment_more_0".equals(tag)) {
          Object includes = MoreBinding.sIncludes;
          // Eleven slots. A ToolbarBinding include sits in slot 1, and nine ParkingItemInfoLayouts
          // fill slots 2 to 10.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 11, MoreBinding.sIncludes, MoreBinding.sViewsWithIds);
          ParkingItemInfoLayout layout = (ParkingItemInfoLayout) os[10];
          ParkingItemInfoLayout layout1 = (ParkingItemInfoLayout) os[3];
          ParkingItemInfoLayout layout2 = (ParkingItemInfoLayout) os[4];
          ParkingItemInfoLayout layout3 = (ParkingItemInfoLayout) os[5];
          ParkingItemInfoLayout layout4 = (ParkingItemInfoLayout) os[7];
          ParkingItemInfoLayout layout5 = (ParkingItemInfoLayout) os[2];
          ParkingItemInfoLayout layout6 = (ParkingItemInfoLayout) os[9];
          ToolbarBinding toolbarInclude = (ToolbarBinding) os[1];
          ParkingItemInfoLayout layout7 = (ParkingItemInfoLayout) os[6];
          ParkingItemInfoLayout layout8 = (ParkingItemInfoLayout) os[8];
          MoreBinding binding = new MoreBinding(component, view, layout, layout1, layout2, layout3, layout4, layout5, layout6, toolbarInclude, layout7,
              layout8);
          binding.mDirtyFlags = -1L;
          ViewDataBinding toolbarBinding = binding.toolbarBinding;
          if (toolbarBinding != null) {
            binding.setContainedBinding(toolbarBinding);
          }
          ((RelativeLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_more is invalid. Received: "));
        return null;
      case 94:
        if ("layout/fragment_my_tickets_0".equals(tag)) {
          Object includes = MyTicketsBinding.sIncludes;
          // Four slots. A TabsToolbarBinding include sits in slot 1, and it is registered below
          // through the binding's toolbar field.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 4, MyTicketsBinding.sIncludes, MyTicketsBinding.sViewsWithIds);
          TabsToolbarBinding tabsToolbarInclude = (TabsToolbarBinding) os[1];
          View view1 = (View) os[3];
          ViewPager pager = (ViewPager) os[2];
          MyTicketsBinding binding = new MyTicketsBinding(component, view, tabsToolbarInclude, pager);
          binding.mDirtyFlags = -1L;
          ViewDataBinding tabsToolbarBinding = binding.toolbar;
          if (tabsToolbarBinding != null) {
            binding.setContainedBinding(tabsToolbarBinding);
          }
          ((RelativeLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_my_tickets is invalid. Received: "));
        return null;
      case 95:
        if ("layout/fragment_news_0".equals(tag)) {
          Object includes = NewsBinding.sIncludes;
          // Eight slots, with a ToolbarBinding include in slot 1 and a SwipeRefreshLayout in slot
          // 2 under the RelativeLayout root.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 8, NewsBinding.sIncludes, NewsBinding.sViewsWithIds);
          ImageView view1 = (ImageView) os[4];
          LinearLayout layout = (LinearLayout) os[3];
          ToolbarBinding toolbarInclude = (ToolbarBinding) os[1];
          CustomProgressBar bar = (CustomProgressBar) os[6];
          RecyclerView view2 = (RecyclerView) os[7];
          SwipeRefreshLayout layout1 = (SwipeRefreshLayout) os[2];
          TextView view3 = (TextView) os[5];
          NewsBinding binding = new NewsBinding(component, view, view1, layout, toolbarInclude, bar, view2, layout1, view3);
          binding.mDirtyFlags = -1L;
          ViewDataBinding toolbarBinding = binding.toolbarBinding;
          if (toolbarBinding != null) {
            binding.setContainedBinding(toolbarBinding);
          }
          ((RelativeLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_news is invalid. Received: "));
        return null;
      case 96:
        if ("layout/fragment_notifications_settings_0".equals(tag)) {
          Object includes = NotificationsSettingsBinding.sIncludes;
          // Eleven slots. A ToolbarBinding include sits in slot 1, and eight switch views fill
          // slots 2 to 8 and slot 10.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 11, NotificationsSettingsBinding.sIncludes, NotificationsSettingsBinding.sViewsWithIds);
          RopidSwitchView view1 = (RopidSwitchView) os[5];
          RopidSwitchView view2 = (RopidSwitchView) os[6];
          RopidSwitchView view3 = (RopidSwitchView) os[7];
          RopidSwitchView view4 = (RopidSwitchView) os[4];
          RopidSwitchView view5 = (RopidSwitchView) os[10];
          RopidSwitchView view6 = (RopidSwitchView) os[8];
          RopidSwitchView view7 = (RopidSwitchView) os[3];
          RopidSwitchView view8 = (RopidSwitchView) os[2];
          RopidEditableSettingView view9 = (RopidEditableSettingView) os[9];
          ToolbarBinding toolbarInclude = (ToolbarBinding) os[1];
          NotificationsSettingsBinding binding = new NotificationsSettingsBinding(component, view, view1, view2, view3, view4, view5, view6, view7, view8, view9, toolbarInclude);
          binding.mDirtyFlags = -1L;
          ViewDataBinding toolbarBinding = binding.toolbarBinding;
          if (toolbarBinding != null) {
            binding.setContainedBinding(toolbarBinding);
          }
          ((RelativeLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_notifications_settings is invalid. Received: "));
        return null;
      case 97:
        if ("layout/fragment_other_data_sources_0".equals(tag)) {
          Object viewsWithIds = OtherDataSourcesBinding.sViewsWithIds;
          // Three slots. Only the LinearLayout in slot 2 goes to the constructor.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 3, null, OtherDataSourcesBinding.sViewsWithIds);
          LinearLayout layout = (LinearLayout) os[2];
          ScrollView view1 = (ScrollView) os[1];
          OtherDataSourcesBinding binding = new OtherDataSourcesBinding(component, view, layout);
          binding.mDirtyFlags = -1L;
          ((LinearLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_other_data_sources is invalid. Received: "));
        return null;
      case 98:
        if ("layout/fragment_parking_0".equals(tag)) {
          return new FragmentParkingBindingImpl(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_parking is invalid. Received: "));
        return null;
      case 99:
        if ("layout/fragment_parking_settings_0".equals(tag)) {
          Object includes = SettingsFragmentBinding.sIncludes;
          // Thirteen slots. The ToolbarBinding include sits in slot 1, and it is registered below
          // through the includeToolbar field.
          Object[] os = AbstractViewBinding.mapBindings(component, view, 13, SettingsFragmentBinding.sIncludes, SettingsFragmentBinding.sViewsWithIds);
          RopidSwitchView view1 = (RopidSwitchView) os[10];
          RopidSwitchView view2 = (RopidSwitchView) os[8];
          RopidSwitchView view3 = (RopidSwitchView) os[11];
          RopidEditableSettingView view4 = (RopidEditableSettingView) os[12];
          RopidEditableSettingView view5 = (RopidEditableSettingView) os[9];
          RopidLabelView view6 = (RopidLabelView) os[2];
          RopidLabelView view7 = (RopidLabelView) os[5];
          ParkingItemInfoLayout layout = (ParkingItemInfoLayout) os[3];
          RopidEmptySectionView view8 = (RopidEmptySectionView) os[4];
          RopidEmptySectionView view9 = (RopidEmptySectionView) os[7];
          ToolbarBinding toolbarInclude = (ToolbarBinding) os[1];
          LinearLayout layout1 = (LinearLayout) os[6];
          SettingsFragmentBinding binding = new SettingsFragmentBinding(component, view, view1, view2, view3, view4, view5, view6, view7, layout, view8, view9, toolbarInclude,
              layout1);
          binding.mDirtyFlags = -1L;
          ViewDataBinding toolbarBinding = binding.includeToolbar;
          if (toolbarBinding != null) {
            binding.setContainedBinding(toolbarBinding);
          }
          ((RelativeLayout) os[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_parking_settings is invalid. Received: "));
        return null;
      case 100:
        if ("layout/fragment_pass_buy_summary_0".equals(tag)) {
          return new PassBuySummaryBindingImpl(component, view);
        }
        CompatUtils.fail(Checks.concat(tag, "The tag for fragment_pass_buy_summary is invalid. Received: "));
        return null;
      // An index outside 51..100 ends here.
      default:
        return null;
    }
  }

  /**
   * Overload for layouts whose root consists of several views. For a known layout it only checks
   * that the first view has a tag, and reports a missing tag through Diagnostics.fail. An empty
   * array skips the check because the length test runs first, which also keeps views[0] from being
   * read. Whenever this method returns, it returns null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if (views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      Diagnostics.fail("view must have a tag");
    }
    return null;
  }

  /**
   * The app binds its layouts by layout id only (DataBindingUtil.setContentView and inflate), so no
   * tag is looked up here.
   */
  @Override
  public final int getLayoutId(String tag) {
    // 0 is returned for any tag, null included.
    return 0;
  }

  /**
   * The layouts declare no variables, so the only BR id is 0, "_all".
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // Any other id, negative ones included, maps to null.
    return localId == 0 ? "_all" : null;
  }

  /**
   * Returns the mappers to consult alongside this one.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new library mapper instance is created on each call rather than kept in a field.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
