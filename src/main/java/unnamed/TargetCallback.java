/*
 * Routes a Retrofit reply to one of three screens held in target and chosen by kind: 0 is an
 * AccessibilityFragment, 2 a NewsFragment, and any other value a TicketsBuyActivity. Each branch
 * acts only while its screen is still present (a visible fragment, or a non-null activity field)
 * and hands the response body, or null on failure, to that screen's load handler.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.models.GooglePayInfo;
import cz.pelvedex.praguepublictransport.models.accessibility.AccessibilityLines;
import cz.pelvedex.praguepublictransport.models.news.NewsRss;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TargetCallback implements Callback {
    public final int kind;
    public final Object target;

    @Override // retrofit2.Callback
    public void onFailure(Call call, Throwable th) {
        switch (this.kind) {
            case 0:
                AccessibilityFragment linesFragment = (AccessibilityFragment) this.target;
                if (linesFragment.isVisible() && !call.isCanceled()) {
                    AppLogger.logError(th);
                    linesFragment.onLinesLoaded(null);
                    return;
                }
                return;
            case 2:
                NewsFragment newsFragment = (NewsFragment) this.target;
                if (newsFragment.isVisible() && !call.isCanceled()) {
                    AppLogger.logError(th);
                    newsFragment.onNewsLoaded(null);
                    return;
                }
                return;
            default:
                TicketsBuyActivity ticketsBuyActivity = (TicketsBuyActivity) this.target;
                if (ticketsBuyActivity.activity != null && !call.isCanceled()) {
                    // initGooglePay gets null here, while the stored googlePayInfo keeps its
                    // earlier value.
                    ticketsBuyActivity.initGooglePay(null);
                    Object[] objArr = new Object[0];
                    AppLogger.instance.logError("Tickets googlePayInfo call failed.", objArr);
                    return;
                }
                return;
        }
    }

    @Override // retrofit2.Callback
    public void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 0:
                AccessibilityFragment linesFragment = (AccessibilityFragment) this.target;
                if (linesFragment.isVisible()) {
                    linesFragment.onLinesLoaded((AccessibilityLines) response.body());
                    return;
                }
                return;
            case 2:
                NewsFragment newsFragment = (NewsFragment) this.target;
                if (newsFragment.isVisible()) {
                    newsFragment.onNewsLoaded((NewsRss) response.body());
                    return;
                }
                return;
            default:
                TicketsBuyActivity ticketsBuyActivity = (TicketsBuyActivity) this.target;
                if (ticketsBuyActivity.activity != null) {
                    GooglePayInfo googlePayInfo = (GooglePayInfo) response.body();
                    // The info is stored before initGooglePay runs.
                    ticketsBuyActivity.googlePayInfo = googlePayInfo;
                    ticketsBuyActivity.initGooglePay(googlePayInfo);
                    return;
                }
                return;
        }
    }

    /**
     * target's type must match kind, or the casts in the callbacks throw ClassCastException.
     */
    public TargetCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
