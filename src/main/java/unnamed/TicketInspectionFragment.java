/*
 * Shows an activated ticket for inspection: a time-signed QR code and a hash-derived identicon
 * drawn on background tasks, the validity and activation times, zones, product details and a
 * moving time label. The ticket id is shown instead whenever a code or the product is missing.
 * onViewCreated reads the ticket from the arguments, fills the views, generates the codes and
 * starts the countdown. onResume regenerates the codes and restarts the countdown, onPause stops
 * it, and server time synchronization regenerates the codes again. The handler and the
 * countdownTask runnable are shared state: showTicketIdOnly removes and discards the runnable, and
 * startCountdown creates one only when none exists.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cz.pelvedex.praguepublictransport.models.DbProduct;
import cz.pelvedex.praguepublictransport.models.NoticeLocalizations;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.text.CharsKt;

public class TicketInspectionFragment extends BaseCodeFragment<FragmentTicketInspectionBinding> {

    public static final int SELECTED_NONE = 0;

    /**
     * Pixel edge length used for both the QR and the identicon bitmaps. It is set in onCreate from
     * a dimension resource.
     */
    public int codeSize;
    /**
     * Posts the countdown runnable on the thread that created it. It is created in onCreate and
     * again in startCountdown if missing.
     */
    public Handler handler;
    /**
     * The repeating countdown runnable. It is built once per null state, so its captured ticket
     * values stay until showTicketIdOnly clears it.
     */
    public ServerTimeUpdater countdownTask;

    /**
     * The last signed QR string. It stays null until generateCodes gets a non-null signature, and
     * is overwritten on each regeneration.
     */
    public String qrContent;
    /**
     * The host activity, stored in onAttach when it implements TicketActivationHost.
     */
    public TicketActivationHost inspectionListener;
    /**
     * The ticket read from the fragment arguments in onViewCreated. Null means no ticket was
     * passed.
     */
    public Ticket ticket;

    /**
     * Renders the QR bitmap off the main thread from the single string passed to execute, then
     * shows it in both QR image views.
     */
    public final class QrCodeTask extends AsyncTask<String, Object, Bitmap> {

        @Override
        public final Bitmap doInBackground(String... params) {
            return BaseCodeFragment.createQrBitmap(codeSize, params[0]);
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {

            // The task can finish after the fragment is detached, so the views are touched only
            // while it is added. A null bitmap falls back to showing the ticket id.
            if (isAdded()) {
                if (bitmap != null) {
                    binding.qrImageFirst.setImageBitmap(bitmap);
                    binding.qrImageSecond.setImageBitmap(bitmap);
                } else {
                    AppLogger.tree.log("QR bitmap is null", new Object[0]);
                    showTicketIdOnly();
                }
            }
        }
    }

    /**
     * Draws a deterministic identicon from the hash string passed to execute: a palette derived
     * from the hash, then shapes picked by single hash digits, and finally the result is shown in
     * both identicon views.
     */
    public final class JdenticonTask extends AsyncTask<String, Object, Bitmap> {

        @Override
        public final Bitmap doInBackground(String... params) {
            // Palette indexed by the shape choices below: two fixed grays at 0 and 2, and three
            // colours at 1, 3 and 4 that share one hue with different second arguments.
            int[] colors = new int[5];
            colors[0] = 0x4C4C4C;
            String hash = params[0];
            int size = codeSize;
            // Hue is taken from the last seven hex digits of the hash
            String hueHex = hash.substring(hash.length() - 7);
            CharsKt.checkRadix(16);
            // Seven hex digits reach at most 0xFFFFFFF = 268435455, so the hue falls in 0 to 1.
            // Example: a hash ending in 8000000 gives 134217728 / 268435455, about 0.5. The hash
            // must have at least seven hex characters.
            double hue = Long.parseLong(hueHex, 16) / 268435455.0;
            colors[1] = JdenticonGenerator.hslColor(hue, 0.6);
            colors[2] = 0xE6E6E6;
            colors[3] = JdenticonGenerator.hslColor(hue, 0.8);
            colors[4] = JdenticonGenerator.correctedHslColor(hue, 0.4);

            List<Integer> cellSelectionMap = new ArrayList<>();
            // Picks three palette indices from hash digits 8, 9 and 10, each taken modulo 5. The
            // pairs {0,4} and {2,3} may each be used only once, and any repeat from a used pair
            // becomes 1. Example: choices 4, 0, 3 turn into 4, 1, 3; choices 2, 2, 1 turn into 2,
            // 1, 1.
            for (int i = 0; i < 3; i++) {
                int shape = JdenticonGenerator.hashDigit(8 + i, hash) % 5;

                if (shape == 0 || shape == 4) {
                    if (cellSelectionMap.contains(0) || cellSelectionMap.contains(4)) {
                        shape = 1;
                    }
                }

                if (shape == 2 || shape == 3) {
                    if (cellSelectionMap.contains(2) || cellSelectionMap.contains(3)) {
                        shape = 1;
                    }
                }

                cellSelectionMap.add(shape);
            }

            // The outer shapes come from digits 2 and 4 and the center shape from digit 1.
            // Rotations come from digits 3 and 5, each offset by 2.
            int firstOuterShape = JdenticonGenerator.hashDigit(2, hash);
            int secondOuterShape = JdenticonGenerator.hashDigit(4, hash);
            int centerShape = JdenticonGenerator.hashDigit(1, hash);
            int firstRotation = JdenticonGenerator.hashDigit(3, hash) + 2;
            int secondRotation = JdenticonGenerator.hashDigit(5, hash) + 2;

            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // Clears to fully transparent, so areas no shape covers stay see-through.
            bitmap.eraseColor(0);
            Canvas canvas = new Canvas(bitmap);
            // The image is a 4 by 4 grid. Paths are built with the float cell size, while
            // drawShape receives the integer cell size; for a 250 px image these are 62.5 and 62.
            float cell = size / 4.0F;
            Path firstPath = JdenticonGenerator.createOuterShape(cell, firstOuterShape);
            int firstColor = colors[cellSelectionMap.get(0)];
            int cellSize = size / 4;
            JdenticonGenerator.drawShape(firstPath, 1, firstRotation, firstColor, cellSize, canvas);
            JdenticonGenerator.drawShape(JdenticonGenerator.createOuterShape(cell, secondOuterShape), 0, secondRotation, colors[cellSelectionMap.get(1)], cellSize, canvas);
            // The same center shape is drawn four times with rotation 0 to 3, all in the third
            // chosen colour.
            JdenticonGenerator.drawShape(JdenticonGenerator.createCenterShape(cell, centerShape), 3, 0, colors[cellSelectionMap.get(2)], cellSize, canvas);
            JdenticonGenerator.drawShape(JdenticonGenerator.createCenterShape(cell, centerShape), 3, 1, colors[cellSelectionMap.get(2)], cellSize, canvas);
            JdenticonGenerator.drawShape(JdenticonGenerator.createCenterShape(cell, centerShape), 3, 2, colors[cellSelectionMap.get(2)], cellSize, canvas);
            JdenticonGenerator.drawShape(JdenticonGenerator.createCenterShape(cell, centerShape), 3, 3, colors[cellSelectionMap.get(2)], cellSize, canvas);
            return bitmap;
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {

            // Same guard as the QR task: views are updated only while the fragment is added, and a
            // null bitmap shows the ticket id instead.
            if (isAdded()) {
                if (bitmap != null) {
                    binding.jdenticonImageFirst.setImageBitmap(bitmap);
                    binding.jdenticonImageSecond.setImageBitmap(bitmap);
                } else {
                    AppLogger.tree.log("Jdenticon bitmap is null", new Object[0]);
                    showTicketIdOnly();
                }
            }
        }
    }

    @Override
    public final String getQrContent() {
        return qrContent;
    }

    /**
     * Synchronized so overlapping calls from resume, view creation and time sync do not
     * interleave. Both codes use the same server-time seconds, and each successful code starts its
     * own background task.
     */
    public final synchronized void generateCodes(final Ticket ticket) {
        long currentTimestamp = TicketUtils.getServerTimeSeconds();

        String qrString = TicketUtils.signTicketCode(currentTimestamp, ticket.getEtd());
        String jdenticonString = TicketUtils.generateRviCode(ticket, currentTimestamp);

        if (qrString != null) {
            qrContent = qrString;

            // Check if string start with the same text as was already generated
            int indexOfQR = qrString.indexOf("X-TS");
            String qrStringWithoutTS = "";
            if (indexOfQR != -1) {
                qrStringWithoutTS = qrString.substring(0, indexOfQR);
            }

            // AppState.currentEtd is replaced by the new code when it equals the new prefix, or
            // when its own pre-X-TS prefix matches. If neither string has the marker, both
            // prefixes are empty and the replacement always happens.
            AppState searchState = AppState.instance;
            String orSearchQr = searchState.currentEtd;
            int indexOfOrSearchQr = -1;
            if (orSearchQr != null) {
                indexOfOrSearchQr = orSearchQr.indexOf("X-TS");
            }
            String orSearchQrWithoutTs = "";
            if (indexOfOrSearchQr != -1) {
                orSearchQrWithoutTs = orSearchQr.substring(0, indexOfOrSearchQr);
            }
            if ((orSearchQr != null && orSearchQr.equals(qrStringWithoutTS)) || orSearchQrWithoutTs.equals(qrStringWithoutTS)) {
                searchState.currentEtd = qrString;
            }
            new QrCodeTask().execute(qrString);
        } else {
            AppLogger.tree.log("QRCode string is null. ETD: %s", ticket.getEtd());
            // Either code failing shows the ticket id. When both fail this runs twice, which
            // leaves the same view state.
            showTicketIdOnly();
        }

        if (jdenticonString != null) {
            new JdenticonTask().execute(jdenticonString);
        } else {
            AppLogger.tree.log("Jdenticon string is null. ETD: %s", ticket.getEtd());
            showTicketIdOnly();
        }
    }

    /**
     * Fallback view used when a code or the product is missing. Besides revealing the id, it stops
     * the countdown and nulls the runnable, so a later startCountdown builds a fresh one.
     */
    public final void showTicketIdOnly() {
        if (isAdded()) {
            // Show ticket id if hash generation fails
            this.binding.ticketIdLayout.setVisibility(View.VISIBLE);
            // Stop countdown
            if (handler != null) {
                handler.removeCallbacks(countdownTask);
                countdownTask = null;
            }
            if (ticket != null) {
                this.binding.ticketIdText.setText(String.valueOf(ticket.getTid()));
            }
        }
    }

    /**
     * A null activation date hides both activation views. Otherwise the short time-only pattern is
     * used only when the server clock is synced and the date is today; else the full localized
     * pattern applies. With no ServerClock instance the error is logged and the views are left as
     * they were.
     */
    public final void showActivatedAt(final Date activatedAt) {
        if (activatedAt != null) {
            boolean isToday = PragueDateUtilsKt.isToday(activatedAt);

            ServerClock singleton = ServerClock.instance;
            if (singleton != null) {
                String timePattern =
                        singleton.synced && isToday ?
                                "H:mm:ss" : context.getString(StringRes.date_pattern_full_with_seconds_short);

                this.binding.activatedAtLabel.setVisibility(View.VISIBLE);
                ((FragmentTicketInspectionBinding)
                        this.binding).activatedAtText.setVisibility(View.VISIBLE);
                ((FragmentTicketInspectionBinding)
                        this.binding).activatedAtText.setText(PragueDateUtilsKt.formatDate(activatedAt, timePattern, "?"));
            } else {
                Logger2.error("ServerTime not initialized. Call init(context) first.");
            }
        } else {
            this.binding.activatedAtLabel.setVisibility(View.GONE);
            this.binding.activatedAtText.setVisibility(View.GONE);
        }
    }

    /**
     * Uses H:mm only when the clock is synced, the validity starts today, and it ends the same
     * day; otherwise the full short date pattern applies. Formatting failures show "?". The texts
     * are set only when the context, binding and both views exist.
     */
    public final void showValidity(Date timeSince, Date timeUntil) {
        boolean isToday = PragueDateUtilsKt.isToday(timeSince);
        boolean isSameDay = PragueDateUtilsKt.isSameDay(timeSince, timeUntil);

        ServerClock singleton = ServerClock.instance;
        if (singleton != null) {
            String timePattern =
                    singleton.synced && isToday && isSameDay ?
                            "H:mm" : context.getString(StringRes.date_pattern_full_short);

            if (context != null && binding != null) {
                if (binding.validFromText != null &&
                        binding.validToText != null) {

                    ((FragmentTicketInspectionBinding)
                            binding).validFromText.setText(PragueDateUtilsKt.formatDate(timeSince, timePattern, "?"));
                    ((FragmentTicketInspectionBinding)
                            binding).validToText.setText(PragueDateUtilsKt.formatDate(timeUntil, timePattern, "?"));
                }
            }
        } else {
            Logger2.error("ServerTime not initialized. Call init(context) first.");
        }
    }

    /**
     * Collects the ticket's validity bounds, activation offset, total duration and fade length,
     * then schedules the countdown runnable on the handler. Valid-since and valid-until must be
     * non-null.
     */
    public final void startCountdown(final Ticket ticket) {
        Date activeSince = ticket.getValidSince();
        Date activeUntil = ticket.getValidUntil();
        Date startedAt = ticket.getActivatedAt();
        long ticketValidFromMillis = activeSince.getTime();
        long ticketValidToMillis = activeUntil.getTime();

        // Stays 0 for a ticket that was never activated. Otherwise it is derived from the
        // activation date and the valid-from time with a 1000 ms unit.
        int epochSeconds = 0;
        if (startedAt != null) {
            epochSeconds = (int) TimeDiff.diff(startedAt, ticketValidFromMillis, 1000L);
        }

        int countdownThickness = TicketUtils.getTicketActivationProtection2();

        int totalPeriod;
        // For pricing type 3 the period is the validity span: 2 hours is 7,200,000 ms, giving 7200
        // s. Otherwise it is the product duration in minutes times 60: 30 min gives 1800 s.
        if (ticket.getProduct().getPricingType() == 3) {
            long difference = ticket.getValidUntil().getTime() - ticket.getValidSince().getTime();
            totalPeriod = (int) (difference) / 1000; // seconds
        } else {
            float productDuration = TicketUtils.getProductDurationMinutes(ticket.getProduct());
            totalPeriod = (int) (productDuration * 60.0F); // seconds
        }

        int durationInSeconds = totalPeriod;

        int COLOR_BLACK = ContextCompat.getColor(context, BaseCodeFragment.COLOR_BLACK_RES);
        int COLOR_GRAY = ContextCompat.getColor(context, BaseCodeFragment.COLOR_GRAY_RES);
        int TICKET_INSPECTION_FADE_SECONDS = TicketUtils.getZoneGroupOffset(durationInSeconds);

        if (handler == null) {
            handler = new Handler();
        }
        // An existing runnable is reused with its original arguments. Removing it before posting
        // keeps a repeated call from scheduling it twice.
        if (countdownTask == null) {
            countdownTask = new ServerTimeUpdater(this, COLOR_BLACK, COLOR_GRAY, activeSince, activeUntil, startedAt, ticketValidToMillis, durationInSeconds, TICKET_INSPECTION_FADE_SECONDS, epochSeconds, ticketValidFromMillis, countdownThickness, ticket);
        }
        handler.removeCallbacks(countdownTask);
        handler.post(countdownTask);
    }

    @Override
    public final void onTimeSynchronized() {
        if (ticket != null) {
            AppLogger.tree.log("On time synchronized", new Object[0]);
            generateCodes(ticket);
        }
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.fragment_ticket_inspection;
    }

    /**
     * Restores which code view was showing from the static TicketUtils.sequence, then turns clicks
     * into flips with slide-and-fade animations. The animations are removed first so the restore
     * itself does not animate.
     */
    public final void setupFlipAnimation() {
        if (binding != null && binding.codeAnimator != null) {
            if (binding.codeAnimator.getInAnimation() != null) {
                ((FragmentTicketInspectionBinding)
                        binding).codeAnimator.setInAnimation(null);
            }
            if (((FragmentTicketInspectionBinding)
                    binding).codeAnimator.getOutAnimation() != null) {
                ((FragmentTicketInspectionBinding)
                        binding).codeAnimator.setOutAnimation(null);
            }

            // Restore previous state
            ((FragmentTicketInspectionBinding)
                    binding).codeAnimator.setDisplayedChild(TicketUtils.sequence);
            ((FragmentTicketInspectionBinding)
                    binding).codeAnimator.setOnClickListener(new ActionClickListener2(8, this));
            ((FragmentTicketInspectionBinding)
                    binding).codeAnimator.setInAnimation(context, AnimRes.anim_slide_fade_in_bottom);
            ((FragmentTicketInspectionBinding)
                    binding).codeAnimator.setOutAnimation(context, AnimRes.anim_slide_fade_out_bottom);
            // When a flip starts, the view now in front is recorded: 0 for the primary code layout
            // and 1 otherwise. This choice survives the fragment being recreated, because sequence
            // is static.
            binding.codeAnimator.getInAnimation().setAnimationListener(new Animation.AnimationListener() {

                @Override
                public final void onAnimationEnd(Animation animation) {
                }

                @Override
                public final void onAnimationRepeat(Animation animation) {
                }

                @Override
                public final void onAnimationStart(Animation animation) {
                    if (binding.codeAnimator.getCurrentView() == binding.primaryCodeLayout) {
                        TicketUtils.sequence = 0;
                    } else {
                        TicketUtils.sequence = 1;
                    }
                }
            });
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement TicketActivationHost.
        if (context instanceof TicketActivationHost) {
            inspectionListener =
                    (TicketActivationHost) context;
        } else {
            Checks2.fail(context, " must implement ITicketInspectionListener");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        codeSize =
                getResources().getDimensionPixelSize(DimenIds.active_ticket_visualization_size);
        // A fresh handler per creation. The countdown runnable posted later runs on it.
        handler = new Handler();
    }

    @Override
    public final void onPause() {
        // Only the pending tick is removed and the runnable is kept, so onResume can post it
        // again.
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The codes carry a timestamp, so they are regenerated on every resume. On first display
        // this runs after onViewCreated, so the codes are built twice. The countdown needs the
        // product for its duration.
        if (ticket != null) {
            generateCodes(ticket);
            if (ticket.getProduct() != null) {
                startCountdown(ticket);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The ticket arrives as a Parcelable argument. Without arguments, or with an ETD
            // missing, only the ticket id layout is shown.
            ticket = arguments.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_TICKET");
        }

        if (ticket != null && ticket.getEtd() != null) {
            // Hide ticket id if data exists
            this.binding.ticketIdLayout.setVisibility(View.GONE);
            generateCodes(ticket);

            DbProduct product = ticket.getProduct();
            String validZones = ticket.getValidZones();
            // The ticket's own zones are used first, with each "," widened to ", ". If they are
            // empty, the product's zones are used. If neither has zones, the capitalized all-zones
            // string is shown.
            if (!validZones.isEmpty()) {
                validZones = TicketUtils.formatZonesForDisplay(validZones).replace(",", ", ");
            }
            ((FragmentTicketInspectionBinding)
                    binding).formattedTicketIdText.setText(TicketUtils.formatGroupedNumber(ticket.getTid()));
            if (validZones.isEmpty() && (product == null || product.getValidZones() == null || product.getValidZones().isEmpty())) {
                validZones = StringUtils.capitalize(getString(StringRes.product_type_all));
            } else if (validZones.isEmpty() && (product.getValidZones() != null && !product.getValidZones().isEmpty())) {
                validZones = TicketUtils.formatZonesForDisplay(product.getValidZones()).replace(",", ", ");
            }
            binding.validZonesText.setText(validZones);

            ServerClock singleton = ServerClock.instance;

            if (singleton != null) {
                // Time texts are black when server time is synced and red otherwise, which flags
                // times that are not yet verified.
                int color = singleton.synced ? ColorRes.colorAppBlack : ColorRes.colorAppRed;

                showValidity(ticket.getValidSince(), ticket.getValidUntil());
                showActivatedAt(ticket.getActivatedAt());

                binding.movingTimeText.setTextColor(ContextCompat.getColor(context, color));

                binding.validFromText.setTextColor(ContextCompat.getColor(context, color));

                binding.validToText.setTextColor(ContextCompat.getColor(context, color));

                float fromX;
                float toX;
                fromX = getResources().getDimension(DimenIds.inspection_app_time_from_x_delta);
                toX = getResources().getDimension(DimenIds.inspection_app_time_to_x_delta);

                // Slides the moving time text horizontally between two dimension offsets over 3 s,
                // forever. Repeat mode 2 is Animation.REVERSE, so it moves back and forth and
                // keeps its end position.
                TranslateAnimation animation = new TranslateAnimation(
                        fromX,
                        toX,
                        0.0f, 0.0f);
                animation.setDuration(3000L);
                animation.setRepeatCount(-1); // infinite repeat
                animation.setRepeatMode(2); // animation direction
                animation.setFillAfter(true);

                ((FragmentTicketInspectionBinding)
                        this.binding).movingTimeText.startAnimation(animation);

                if (product != null) {
                    DbProduct selectedProduct = product;
                    final float duration = selectedProduct.getValidDuration();
                    final String typeName = getString(TicketUtils.getPassTypeName(selectedProduct.getType()));

                    final String durationGroup = TicketUtils.formatDurationValue(duration, selectedProduct.getDurationType()) + " " + TicketUtils.formatDurationText(context, selectedProduct.getDurationType(), duration);
                    ((FragmentTicketInspectionBinding)
                            binding).productTypeText.setText(StringUtils.capitalize(typeName));

                    // Pricing type 3 replaces the type label with the congress name. It also shows
                    // the product's availability range, such as 1.3.-5.3., instead of a duration.
                    if (product.getPricingType() == 3) {

                        ((FragmentTicketInspectionBinding)
                                binding).productTypeText.setText(StringUtils.capitalize(getString(StringRes.product_type_congress)));

                        String dateText = "";
                        dateText = dateText + PragueDateUtilsKt.formatDate(product.getAvailableSince(), "d.M.", "?") + "-";
                        dateText = dateText + PragueDateUtilsKt.formatDate(product.getAvailableUntil(), "d.M.", "?");

                        ((FragmentTicketInspectionBinding)
                                binding).durationText.setText(dateText);

                    } else {
                        // Duration type 2 hides both the duration value and its label.
                        if (product.getDurationType() == 2) {
                            ((FragmentTicketInspectionBinding)
                                    binding).durationText.setVisibility(View.GONE);
                            ((FragmentTicketInspectionBinding)
                                    binding).durationLabel.setVisibility(View.GONE);
                        } else if (durationGroup != null) {
                            ((FragmentTicketInspectionBinding)
                                    binding).durationText.setText(durationGroup);
                        }
                    }

                    NoticeLocalizations notice = ticket.getNoticeLocalizations();
                    if (notice != null) {
                        // The notice is picked by the app language, and an empty or missing text
                        // hides the notice layout.
                        String text = notice.getNoticeForLocale(AppState.instance.getLanguage());
                        if (TextUtils.isEmpty(text)) {
                            ((FragmentTicketInspectionBinding)
                                    binding).noticeLayout.setVisibility(View.GONE);
                        } else {
                            ((FragmentTicketInspectionBinding)
                                    binding).noticeLayout.setVisibility(View.VISIBLE);
                            ((FragmentTicketInspectionBinding)
                                    binding).noticeText.setText(text);
                        }
                    } else {
                        ((FragmentTicketInspectionBinding)
                                binding).noticeLayout.setVisibility(View.GONE);
                    }

                    // The countdown starts before the listener is registered. The clock instance
                    // is read again so a missing clock is logged and registration skipped.
                    startCountdown(ticket);

                    singleton = ServerClock.instance;
                    if (singleton == null) {
                        Logger2.error("ServerTime not initialized. Call init(context) first.");
                        return;
                    }
                    singleton.onServerTimeUpdateListener = this;
                } else {
                    AppLogger.tree.log("SelectProduct is null", new Object[0]);

                    // Show ticket id if the product is missing
                    this.binding.ticketIdLayout.setVisibility(View.VISIBLE);
                    // Set ticket id
                    if (ticket != null) {
                        this.binding.ticketIdText.setText(String.valueOf(ticket.getTid()));
                    }
                }
                // Runs whether or not a product is present, so flipping between the codes works in
                // both cases.
                setupFlipAnimation();

                Context localContext = AppUtilsKt.withAppLocale(context);

                // The immediate-activation text uses the app locale. 7,200,000 ms is two hours,
                // which is formatted for the first placeholder with the extra arguments 2 and
                // false.
                binding.activateDescriptionText.setText(localContext.getString(StringRes.tickets_activate_activate_immediately_description, TicketUtils.formatRemainingDurationLimited(localContext, 7200000L, 2, false), TicketUtils.formatTicketActivationTime(localContext)));

                binding.activateButton.setText(localContext.getString(StringRes.tickets_active_activate_immediately_btn));
                // Action 6 of FragmentClickListener handles the activate button, with this
                // fragment as its target.
                binding.activateButton.setOnClickListener(new FragmentClickListener(6, this));
            } else {
                Logger2.error("ServerTime not initialized. Call init(context) first.");
            }
        } else {
            // Show ticket id if data isn't present
            this.binding.ticketIdLayout.setVisibility(View.VISIBLE);
            // Set ticket id
            if (ticket != null) {
                this.binding.ticketIdText.setText(String.valueOf(ticket.getTid()));
            }
        }
    }
}
