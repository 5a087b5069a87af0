/*
 * Shows the user's favourite cars and their regular and tower parking sessions, each split into
 * active and expired lists with live countdowns. On showing, LoadSessionsTask and
 * LoadTowerSessionsTask read the local databases in the background. The regular path then usually
 * fetches sessions from the server, and SyncSessionsTask mirrors that list into the session
 * database, attaches parking details and hands the result to showSessions. Regular and tower
 * countdowns run on separate handlers, and their callbacks refetch from the server (regular) or
 * reload local data (tower). onScreenHidden, also run from onPause, cancels the request, both
 * loads and every pending countdown.
 */
package unnamed;

import com.google.common.collect.Sets;
import com.google.common.collect.UnmodifiableIterator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.models.WhispererIntentParams;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingHistoryActivity;
import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.database.ParkingSessionDatabase;
import cz.pelvedex.praguepublictransport.database.ParkingTowerSessionDatabase;
import cz.pelvedex.praguepublictransport.database.base.SecureRoomDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.Car;
import cz.pelvedex.praguepublictransport.models.ParkingSessionsResponse;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSection;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerSession;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;
import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Obrazovka parkovani s oblibenymi vozy, aktivnimi a expirovanymi relacemi.
 */
public class ParkingFragment extends ToolbarFragment<FragmentParkingBinding> {
	
	@Override
	@LayoutRes
	public final int getLayoutId() {
		return R.layout.fragment_parking;
	}
	
	@Override
	@MenuRes
	public final Integer getOptionsMenuId() {
		return R.menu.menu_parking;
	}
	
	@Override
	@StringRes
	public final Integer getTitleResId() {
		return R.string.bottom_navigation_parking;
	}
	
	/**
	 * Set in onAttach only when the host activity implements TicketsCountListener, otherwise null;
	 * every badge update checks it first.
	 */
	public TicketsCountListener listener;
	/**
	 * Registered in onCreate; its results go to onPlaceSelected.
	 */
	public ActivityResultLauncher<Intent> resultLauncher;
	/**
	 * The latest remote sessions request, kept so that a newer fetch or onScreenHidden can cancel
	 * it.
	 */
	public Call<BaseParkingResponse<List<ParkingSession>>> sessionsCall;
	/**
	 * Runs the regular sessions' countdowns; showSessions and onScreenHidden clear all of its
	 * pending posts.
	 */
	public Handler handler;
	/** Runs the tower sessions' countdowns, so that redrawing either list leaves the other's running. */
	public Handler towerHandler;
	/**
	 * Latest local loads started by startLocalLoad; an older one is cancelled before a new one
	 * replaces it.
	 */
	public LoadSessionsTask sessionLoadTask;
	/**
	 * Cancelled and replaced together with sessionLoadTask, so the two lists are always reloaded
	 * as a pair.
	 */
	public LoadTowerSessionsTask towerLoadTask;
	
	/**
	 * Ulozi listener, pokud ho aktivita implementuje.
	 *
	 * @param context parent activity
	 */
	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof TicketsCountListener) {
			listener = (TicketsCountListener) context;
		}
	}
	
	/**
	 * Registrace vyberu mista a vytvoreni handleru pro odpocty.
	 *
	 * @param savedInstanceState ulozeny stav
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Activity Result API requires registration before the fragment is started, hence
		// onCreate; the start parking button later uses this launcher.
		resultLauncher = registerForActivityResult(new PlacePickerContract(), this::onPlaceSelected);
		MainActivity activity = (MainActivity) getActivity();
		// A Handler built without arguments binds to the looper of the calling thread, here the
		// main thread, so countdown posts run where views may be touched.
		handler = new Handler();
		towerHandler = new Handler();
	}
	
	@Override
	public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Pull-to-refresh stays off until showSessions is called with refreshing true, that is
		// after the first SyncSessionsTask result.
		binding.swipeRefresh.setEnabled(false);
		binding.startParkingButton.setOnClickListener(v -> {
			// The place picker in its parking zone mode starts the purchase of the chosen zone.
			Intent intent = WhispererActivity.createIntent(context, new WhispererIntentParams.Builder(12).build());
			resultLauncher.launch(intent);
		});
		// Both add-car buttons, the one in the list and the one in the empty state, open the same
		// settings screen.
		binding.addCarButton.setOnClickListener(v -> navigate(new ParkingSettingsFragment()));
		binding.emptyAddCarButton.setOnClickListener(v -> navigate(new ParkingSettingsFragment()));
		// The header action only reloads local sessions through checkCreditOptions.
		binding.favoriteCarsHeader.setOnActionClickListener(v -> checkCreditOptions());
		binding.swipeRefresh.setOnRefreshListener(this::fetchRemoteSessions);
		// Favourites are drawn synchronously from preferences; sessions follow asynchronously.
		updateFavoriteCars();
		startLocalLoad();
	}
	
	
	
	/**
	 * Restarts both local loads, cancelling any that are still pending.
	 */
	private void checkCreditOptions() {
		startLocalLoad();
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Both handled items log an analytics event and then open their screen; the base class's
		// return value is returned for every item, these two included.
		if (item.getItemId() == R.id.nav_parking_history) {
			AnalyticsLogger.getInstance().logEventWithType("history_open", "parking");
			Intent intent = new Intent(context, ParkingHistoryActivity.class);
			startActivity(intent);
		} else if (item.getItemId() == R.id.nav_parking_settings) {
			AnalyticsLogger.getInstance().logSettingOpen("account_parking", "parking");
			navigate(new ParkingSettingsFragment());
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Zobrazi oblibene vozy uzivatele, pripadne prazdny stav.
	 */
	public final void updateFavoriteCars() {
		// Read again on each call, so returning to the screen after editing settings shows the
		// current cars.
		ParkingUser parkingUser = AppPreferences.getInstance().getParkingUser();
		// Cleared first so that repeated calls, from onViewCreated and then onScreenShown, do not
		// add the cars twice.
		binding.favoriteCarsContainer.removeAllViews();
		// The empty state shows when there is no parking user, no car list, or an empty one;
		// otherwise each car becomes one row and the method returns before the empty-state lines.
		if (parkingUser != null && parkingUser.getFavoriteCars() != null && !parkingUser.getFavoriteCars().isEmpty()) {
			for (Car car : parkingUser.getFavoriteCars()) {
				ViewGroup container = binding.favoriteCarsContainer;
				ParkingItemInfoLayout layout = new ParkingItemInfoLayout(binding.favoriteCarsContainer.getContext());
				layout.setTitle(car.getName());
				layout.setSubTitle(car.getLicensePlate());
				ParkingViewUtils.setCarIconColor(context, layout.getImageView(), car.getIntColor());
				// Tapping a row hands the car and this fragment to ClickActionListener.
				layout.setOnLayoutClickListener(new ClickActionListener(1, this, car));
				container.addView(layout);
			}
			binding.favoriteCarsContainer.setVisibility(View.VISIBLE);
			binding.emptyFavoriteCarsView.setVisibility(View.GONE);
			return;
		}
		binding.favoriteCarsContainer.setVisibility(View.GONE);
		binding.emptyFavoriteCarsView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Načte parkovací relace.
	 */
	public final void startLocalLoad() {
		// cancel(false) lets a running doInBackground finish, but AsyncTask then calls onCancelled
		// instead of onPostExecute, so a stale load cannot redraw the lists.
		if (sessionLoadTask != null) {
			sessionLoadTask.cancel(false);
		}
		if (towerLoadTask != null) {
			towerLoadTask.cancel(false);
		}
		// With AsyncTask's default serial executor, the tower load's background work starts only
		// after the sessions load's has finished.
		sessionLoadTask = new LoadSessionsTask();
		sessionLoadTask.execute();
		towerLoadTask = new LoadTowerSessionsTask();
		towerLoadTask.execute();
	}
	
	/**
	 * Načte parkovací relace z lokální databáze.
	 */
	public final class LoadSessionsTask extends AsyncTask<Void, Void, List<ParkingSession>> {
		
		@Override
		public final List<ParkingSession> doInBackground(Void... voids) {
			// Returns the active local sessions with Parking details attached, or null when any
			// step throws. onPostExecute treats null as nothing to show yet and fetches remotely.
			try {
				ParkingSessionDao dao = ParkingSessionDatabase.getInstance(context).getParkingSessionDao();
				List<ParkingSession> sessions;
				// Active sessions are selected by the server clock, not the device clock, before
				// the parking lock is taken.
				sessions = dao.getActiveSessions(ServerClock.getInstance().now());
				// The lock stays held while parking rows are read and attached to each session,
				// and is released in the finally below, also when a read fails.
				ParkingDatabase.lockForWrite();
				try {
				ParkingDatabase parkingDatabase = ParkingDatabase.getInstance(context);
				// With no sessions the lock is still taken and released, and the empty or null
				// list is returned unchanged.
				if (sessions != null && !sessions.isEmpty()) {
					Date now = ServerClock.getInstance().now();
					ParkingNamesSource entranceDao = parkingDatabase.getParkingNamesSource();
					// Read once; the same list instance is set on every matched Parking.
					List<String> parkingHolidays = entranceDao.getAll();
					
					ParkingDao parkingDao = parkingDatabase.getParkingDao();
					ParkingOpeningHoursSource towerDao = parkingDatabase.getParkingOpeningHoursSource();
					ParkingTariffDao spaceDao = parkingDatabase.getParkingTariffDao();
					
					for(ParkingSession session: sessions) {
						// Sessions without a place keep no Parking, and createSessionView then
						// shows their raw place text.
						if(TextUtils.isEmpty(session.getPlace())) {
							continue;
						}
						
						// Lookup by name at the current server time; when nothing matches, the
						// session likewise keeps no Parking.
						Parking parking = parkingDao.findParkingByNameAt(session.getPlace(), now);
						if(parking != null) {
							List<ParkingOpeningHour> openingHours = towerDao.getOpeningHours(parking.getId(), now);
							List<ParkingPriceTariff> priceTariffs = new ArrayList<>();
							// Without a tariff id the parking gets an empty tariff list rather
							// than null.
							if (parking.getTariffId() != null) {
								priceTariffs = spaceDao.getPriceTariffs(parking.getTariffId(), now);
							}
															
							parking.setOpeningHours(openingHours);
							parking.setPriceTariffs(priceTariffs);
							parking.setHolidays(parkingHolidays);
							
							session.setParking(parking);
						}
					}
				}
				return sessions;
				} finally {
					ParkingDatabase.unlockForWrite();
				}
			} catch (Exception e) {
				return null;
			}
		}
		
		@Override
		public final void onPostExecute(List<ParkingSession> sessions) {
			// A result that arrives while the fragment is not visible is dropped, and the remote
			// fetch is skipped with it.
			if (isVisible()) {
				boolean online = DeviceStateUtils.isOnline(context);
				// An empty list is drawn right away, and so is a non-empty one while the device is
				// offline, as no remote fetch follows then. Otherwise a non-empty local list is left
				// for SyncSessionsTask to display after the remote fetch.
				if (sessions != null && (sessions.isEmpty() || !online)) {
					showSessions(sessions, false);
				}
				// Taken together: null or empty local data always triggers a fetch, while
				// non-empty data triggers one only when online. For example, 3 local sessions
				// while offline are drawn and no request is made.
				if (sessions == null || sessions.isEmpty() || online) // vzdy zkusit vycist vzdalene data, kdyz je prazdna databaze
					fetchRemoteSessions();
			}
			super.onPostExecute(sessions);
		}
	}
	
	/**
	 * Načte věžní parkovací relace z lokální databáze.
	 */
	public final class LoadTowerSessionsTask extends AsyncTask<Void, Void, List<ParkingTowerSession>> {
		
		@Override
		public final List<ParkingTowerSession> doInBackground(Void... voids) {
			// Returns the active tower sessions by server time, or null if opening or reading the
			// database throws.
			try {
				ParkingTowerSessionDatabase database;
				// The shared static instance is passed to openDatabase and replaced by its result
				// under the class lock, so two loads cannot interleave between reading and writing
				// that field.
				synchronized (ParkingTowerSessionDatabase.class) {
					database = ParkingTowerSessionDatabase.instance = (ParkingTowerSessionDatabase) SecureRoomDatabase.openDatabase(context,
							ParkingTowerSessionDatabase.instance, ParkingTowerSessionDatabase.class, "parking_tower_sessions", "ParkingTowerSessions");
				}
				ParkingTowerSessionDao dao = database.getParkingTowerSessionDao();
				return dao.getActiveTowerSessions(ServerClock.getInstance().now());
			} catch (Exception e) {
				return null;
			}
		}
		
		@Override
		public final void onPostExecute(List<ParkingTowerSession> sessions) {
			// If the fragment is not visible, or the result is null, the tower views keep their
			// previous state.
			if (isVisible()) {
				if (sessions != null) {
					// Clears the pending tower countdowns only. The regular sessions' countdowns
					// run on their own handler and go on.
					towerHandler.removeCallbacksAndMessages(null);
					if(sessions.isEmpty()) {
						binding.activeTowerSessionsTitle.setVisibility(View.GONE);
						binding.activeTowerSessionsContainer.setVisibility(View.GONE);
						binding.expiredTowerSessionsTitle.setVisibility(View.GONE);
						binding.expiredTowerSessionsContainer.setVisibility(View.GONE);
						
						if (listener != null) {
							// Resets the same badge that showSessions sets from the count of
							// active regular sessions.
							listener.setParkingBadge(0);
						}
					} else {					
						Date now = ServerClock.getInstance().now();
						List<ParkingTowerSession> activeSessions = new ArrayList<>();
						List<ParkingTowerSession> expiredSessions = new ArrayList<>();
						// Example: a session ending at 10:00 that is read at exactly 10:00 counts
						// as expired, because only an end strictly after now is active; a session
						// without getParkingTo() is also expired.
						for(ParkingTowerSession session: sessions) {
							// rozdeleni na expirovane a aktivni parkovani (podle data a casu)
							if (session.getParkingTo() == null || !now.before(session.getParkingToDate())) {
								expiredSessions.add(session);
							} else {
								activeSessions.add(session);
							}
						}
						
						// zobrazi seznam pro aktivní parkovací zóny
						if (activeSessions.isEmpty()) {
							binding.activeTowerSessionsTitle.setVisibility(View.GONE);
							binding.activeTowerSessionsContainer.setVisibility(View.GONE);
						} else {
							binding.activeTowerSessionsTitle.setVisibility(View.VISIBLE);
							binding.activeTowerSessionsContainer.setVisibility(View.VISIBLE);
							// Each container is emptied before refilling, so a reload replaces the
							// rows instead of appending to them; the last row is flagged so that
							// it gets no bottom margin.
							binding.activeTowerSessionsContainer.removeAllViews();
							for(int i = 0; i < activeSessions.size(); i++) {
								binding.activeTowerSessionsContainer.addView(createTowerSessionView(activeSessions.get(i), now, false, i == activeSessions.size() - 1));
							}
						}
						// zobrazi seznam expirovanych parkovani
						if (expiredSessions.isEmpty()) {
							binding.expiredTowerSessionsTitle.setVisibility(View.GONE);
							binding.expiredTowerSessionsContainer.setVisibility(View.GONE);
						} else {
							binding.expiredTowerSessionsTitle.setVisibility(View.VISIBLE);
							binding.expiredTowerSessionsContainer.setVisibility(View.VISIBLE);
							binding.expiredTowerSessionsContainer.removeAllViews();
							for(int i = 0; i < expiredSessions.size(); i++) {
								binding.expiredTowerSessionsContainer.addView(createTowerSessionView(expiredSessions.get(i), now, true, i == expiredSessions.size() - 1));
							}
						}
					}
				}
				if (sessions != null && !sessions.isEmpty()) {
					DeviceStateUtils.isOnline(context);
				}
			}
			super.onPostExecute(sessions);
		}
	}
	
	/**
	 * Stažení parkovacích relací ze serveru
	 */
	public final void fetchRemoteSessions() {
		// Only one request is tracked; the previous one is cancelled before a new one is built.
		if (sessionsCall != null) {
			sessionsCall.cancel();
		}
		ParkingApi.init();
		Retrofit retrofit = ParkingApi.getRetrofit(context);
		ParkingApi.ParkingSessionApi api = retrofit.create(ParkingApi.ParkingSessionApi.class);
		sessionsCall = api.getParkingSessions();
		sessionsCall.enqueue(new ParkingResponseCallback<BaseParkingResponse<List<ParkingSession>>>(retrofit) {
			@Override
			public void onSuccess(@NonNull BaseParkingResponse<List<ParkingSession>> response) {
				// Requires the fragment to be both added and visible; the server list is then
				// synced into the database on a background thread.
				if (isAdded() && isVisible()) {						
					// Odstraneni expirovanych sessions asynchronne, zobrazeni po stazeni dat
					new SyncSessionsTask(true).execute(new ParkingSessionsResponse(response.getData()));
				}
			}
			
			// For an outcome not marked unauthorized, the local database is shown without syncing,
			// by passing null sessions. For an unauthorized one nothing is redrawn here, so the
			// refresh spinner is not stopped by this callback.
			@Override
			public void onResult(BaseParkingResponse<List<ParkingSession>> response, boolean unauthorized) {
				if (isVisible()) {
					if (!unauthorized) {
						new SyncSessionsTask(false).execute(new ParkingSessionsResponse(null));
					}
				}
			}
		});
	}
	
	/**
	 * Synchronizace relaci ze serveru s databazi asynchronne, zobrazeni po stazeni dat
	 */
	public final class SyncSessionsTask extends AsyncTask<ParkingSessionsResponse, Void, List<ParkingSession>> {
		
		public SyncSessionsTask(boolean refresh) {
		}
		
		@Override
		public final List<ParkingSession> doInBackground(ParkingSessionsResponse... responses) {
			// Mirrors the server list into the session database when one is given, then returns
			// the active sessions with Parking attached. Null comes back when there is neither a
			// server list nor an active local session, or when anything throws.
			try {
				List<ParkingSession> remoteSessions = responses[0].sessions;
				ParkingSessionDatabase database = ParkingSessionDatabase.getInstance(context);
				ParkingSessionDao dao = database.getParkingSessionDao();
				if (remoteSessions != null) {
					List<ParkingSession> dbSessions = dao.getAllSessions();
					// Both sides are TreeSets, so membership and duplicates follow
					// ParkingSession's ordering, and Sets.difference gives a view of local rows
					// absent from the server list. Example: local {A, B, C} and server {B, C, D}
					// give {A} to delete, after which B, C and D are inserted.
					TreeSet<ParkingSession> db = new TreeSet<>(dbSessions);
					TreeSet<ParkingSession> remote = new TreeSet<>(remoteSessions);
					Sets.SetView<ParkingSession> diff = Sets.difference(db, remote);
					
					// Iterovani prostrednictvim difference vraci pouze smazane prvky, ty nasledne odstranime z databaze
					UnmodifiableIterator<ParkingSession> iterator = diff.iterator();
					while (iterator.hasNext()) {
						dao.delete((ParkingSession) iterator.next());
					}
					// Insertion comes after the deletions, so stale rows are gone before the
					// server list is written.
					dao.insertAll(remoteSessions);
				}
				// vyfiltrovat expirovane sessions (vzdy nutne pro zobrazeni)
				List<ParkingSession> sessions = dao.getActiveSessions(ServerClock.getInstance().now());
				
				// The active list above is read after the sync, so it reflects what was just
				// written. Example: a failed fetch (null server list) with no active local rows
				// skips this block and returns null, which showSessions draws as no sessions,
				// while a successful fetch with no sessions returns the empty list.
				if (remoteSessions != null || !sessions.isEmpty()) {
					// The lock stays held while parking rows are read and attached to each
					// session, and is released in the finally below, also when a read fails.
					ParkingDatabase.lockForWrite();
					try {
					ParkingDatabase parkingDatabase = ParkingDatabase.getInstance(context);
					Date now = ServerClock.getInstance().now();
					
					ParkingNamesSource entranceDao = parkingDatabase.getParkingNamesSource();
					List<String> parkingHolidays = entranceDao.getAll();
					
					ParkingDao parkingDao = parkingDatabase.getParkingDao();
					ParkingOpeningHoursSource towerDao = parkingDatabase.getParkingOpeningHoursSource();
					ParkingTariffDao spaceDao = parkingDatabase.getParkingTariffDao();
					// Same enrichment as in LoadSessionsTask: place lookup by name, opening hours,
					// tariffs (empty without a tariff id) and the shared holiday list.
					for(ParkingSession session: sessions) {
						if(TextUtils.isEmpty(session.getPlace())) {
							continue;
						}
						
						Parking parking = parkingDao.findParkingByNameAt(session.getPlace(), now);
						if(parking != null) {
							List<ParkingOpeningHour> openingHours = towerDao.getOpeningHours(parking.getId(), now);
							
							List<ParkingPriceTariff> priceTariffs = new ArrayList<>();
							if (parking.getTariffId() != null) {
								priceTariffs = spaceDao.getPriceTariffs(parking.getTariffId(), now);
							}

							parking.setOpeningHours(openingHours);
							parking.setPriceTariffs(priceTariffs);
							parking.setHolidays(parkingHolidays);
							session.setParking(parking);
						}
					}
					return sessions;
					} finally {
						ParkingDatabase.unlockForWrite();
					}
				}
			} catch (Exception e) {
			}
			return null;
		}
		
		@Override
		public final void onPostExecute(List<ParkingSession> sessions) {
			// refreshing true stops the pull-to-refresh spinner and enables the gesture, even when
			// sessions is null.
			if (isVisible()) {
				showSessions(sessions, true);
			}
		}
	}
	
	/**
	 * Zrusi probihajici nacitani a naplanovane aktualizace zobrazeni.
	 */
	@Override
	public final void onScreenHidden() {
		// Stops everything this fragment started: the request, both loads, the countdowns of both
		// lists, and whatever FeatureManager's cancelAll covers.
		if (sessionsCall != null) {
			sessionsCall.cancel();
		}
		if (sessionLoadTask != null) {
			sessionLoadTask.cancel(false);
		}
		if (towerLoadTask != null) {
			towerLoadTask.cancel(false);
		}
		// Removes every countdown for both regular and tower lists.
		handler.removeCallbacksAndMessages(null);
		towerHandler.removeCallbacksAndMessages(null);

		FeatureManager.Companion.getInstance().cancelAll();
	}
	
	@Override
	public final void onScreenShown() {
		// Redraws the favourites and restarts the local loads, which then decide whether to fetch
		// remotely.
		super.onScreenShown();
		updateFavoriteCars();
		startLocalLoad();
	}
	
	/**
	 * Zobrazi aktivni a expirovane parkovaci relace.
	 *
	 * @param sessions získané parkování
	 * @param refreshing zda probíhá obnovení
	 */
	public final void showSessions(List<ParkingSession> sessions, boolean refreshing) {
		// Only the sync path passes true; local results from LoadSessionsTask leave the refresh
		// state untouched.
		if (refreshing) {
			binding.swipeRefresh.setRefreshing(false);
			binding.swipeRefresh.setEnabled(true);
		}
		// Obnovení alertů
		Account account = AppPreferences.getInstance().getAccount();
		// Alarms are rebuilt only when the account has expiration alerts enabled; with alerts off,
		// existing alarms are neither cleared nor refreshed here.
		if (account != null && account.getSettings() != null && account.getSettings().isAlertOnParkingExpiration()) {
			AlarmScheduler scheduler = AlarmScheduler.getInstance();
			scheduler.clearAlarms();
			scheduler.refresh();
		}
		// Clears the pending countdowns of the regular sessions only. The tower countdowns run on
		// towerHandler and go on.
		handler.removeCallbacksAndMessages(null);
		// Null and empty are treated alike: every regular session view is hidden and the badge
		// becomes 0.
		if (sessions == null || sessions.isEmpty()) {
			// žádná aktivní relace, nic nezobrazujeme
			binding.activeSessionsTitle.setVisibility(View.GONE);
			binding.activeSessionsContainer.setVisibility(View.GONE);
			binding.expiredSessionsTitle.setVisibility(View.GONE);
			binding.expiredSessionsContainer.setVisibility(View.GONE);
			if (listener != null) {
				listener.setParkingBadge(0);
			}
		} else {
			ParkingUser parkingUser = AppPreferences.getInstance().getParkingUser();
			Date now = ServerClock.getInstance().now();
			List<ParkingSession> activeSessions = new ArrayList<>();
			List<ParkingSession> expiredSessions = new ArrayList<>();
			// Same rule as for tower sessions: an end equal to now already counts as expired, and
			// so does a missing end.
			for (ParkingSession session : sessions) {
				// rozdeleni na expirovane a aktivni parkovani (podle data a casu)
				if (session.getTo() == null || !now.before(session.getTo())) {
					expiredSessions.add(session);
				} else {
					activeSessions.add(session);
				}
			}
			
			if (listener != null) {
				// The badge counts active sessions only; expired ones are listed but not counted.
				listener.setParkingBadge(activeSessions.size());
			}
			
			// zobrazi seznam pro aktivní parkovací zóny
			if (activeSessions.isEmpty()) {
				binding.activeSessionsTitle.setVisibility(View.GONE);
				binding.activeSessionsContainer.setVisibility(View.GONE);
			} else {
				binding.activeSessionsTitle.setVisibility(View.VISIBLE);
				binding.activeSessionsContainer.setVisibility(View.VISIBLE);
				// This runs before removeAllViews, so it sees the previous row count. Example: 1
				// row drawn and 2 active sessions now shows the feature, while 2 rows and 2
				// sessions do not; a first draw into an empty container always qualifies.
				if(getActivity() != null && binding.activeSessionsContainer.getChildCount() < activeSessions.size()) {
					FeatureManager.Companion.getInstance().showFeature(getActivity(), FeatureManager.FeatureType.PARKING);
				}
				binding.activeSessionsContainer.removeAllViews();
				for (int i = 0; i < activeSessions.size(); i++) {
					binding.activeSessionsContainer.addView(createSessionView(activeSessions.get(i), parkingUser, now, false, i == activeSessions.size() - 1));
				}
			}
			// zobrazi seznam expirovanych parkovani
			if (expiredSessions.isEmpty()) {
				binding.expiredSessionsTitle.setVisibility(View.GONE);
				binding.expiredSessionsContainer.setVisibility(View.GONE);
			} else {
				binding.expiredSessionsTitle.setVisibility(View.VISIBLE);
				binding.expiredSessionsContainer.setVisibility(View.VISIBLE);
				binding.expiredSessionsContainer.removeAllViews();
				for (int i = 0; i < expiredSessions.size(); i++) {
					binding.expiredSessionsContainer.addView(createSessionView(expiredSessions.get(i), parkingUser, now, true, i == expiredSessions.size() - 1));
				}
			}
		}
	}
	
	/**
	 * Vytvoří jeden item zobrazující parkovací relaci, aktivní nebo expirovanou.
	 *
	 * @param session   data o parkovací relaci
	 * @param user      uživatel, pokud je přihlášen (kvůli ikonám aut)
	 * @param now       aktuální datum a čas
	 * @param expired   zda je parkování expirované
	 * @param isLast 	zda je item posledni v seznamu
	 * @return          celý item připravený k přidání do seznamu
	 */
	public final RelativeLayout createSessionView(ParkingSession session, ParkingUser user, Date now, boolean expired, boolean isLast) {
		// Inflated without a parent; the caller adds the returned root to its container.
		ItemActiveParkingBinding binding = (ItemActiveParkingBinding) BindingInflater.inflate(getLayoutInflater(), R.layout.item_active_parking, null, false, null);
		// 10 minut po konci relace
		Date safeDate = new Date(session.getTo().getTime() + 600000L);
		
		// Without a logged-in parking user the row shows plate and place with a grey icon. With
		// one, a matching favourite car supplies the name and icon colour, and a matching
		// favourite section or the attached Parking supplies the subtitle.
		if (user == null) {
			binding.infoLayout.setTitle(session.getLicensePlate() + " - " + session.getDurationLabel(context));
			binding.infoLayout.setSubTitle(session.getPlace() != null ? session.getPlace() : "");
			binding.infoLayout.setImageColor(ContextCompat.getColor(context, R.color.grey_5_dark));
		} else {
			List<Car> cars = user.getFavoriteCars();
			Car car = ParkingViewUtils.findCar(session.getLicensePlate(), cars);
			List<ParkingSection> parkingSections = user.getFavoriteParkingSections();
			ParkingSection parkingSection = ParkingViewUtils.findParkingSection(session.getPlace(), parkingSections);
			if (car != null) {
				binding.infoLayout.setTitle(car.getName() + " - " + session.getDurationLabel(context));
				ParkingViewUtils.setCarIconColor(getContext(), binding.infoLayout.getImageView(), car.getIntColor());
			} else {
				binding.infoLayout.setTitle(session.getLicensePlate() + " - " + session.getDurationLabel(context));
				binding.infoLayout.setImageColor(ContextCompat.getColor(context, R.color.grey_5_dark));
			}
			if (parkingSection != null) {
				// A favourite section takes precedence over the attached Parking; the street
				// address is appended only when a Parking is attached.
				binding.infoLayout.setSubTitle(parkingSection.getName() + " - " + parkingSection.getPlaceCode() + (session.getParking() != null ? " - " + session.getParking().getStreetAddress() : ""));
			} else if (session.getParking() != null) {
				binding.infoLayout.setSubTitle(session.getParking().getName() + " - " + session.getParking().getStreetAddress());
			} else {
				// A session whose place is empty or unknown has no Parking attached: its place is
				// shown, as for a user who is not logged in.
				binding.infoLayout.setSubTitle(session.getPlace() != null ? session.getPlace() : "");
			}
		}
		
		if (expired) {
			// Zobrazit vyprsele parkování
			Context context = this.context;
			ProgressBar progressView = binding.progressBar;
			View repayImg = binding.repeatButton;
			TextView textView = binding.hintText;
			View layout = binding.contentLayout;
			// Expired rows use a fixed scale of 100 with a full bar, since no time is left to
			// show.
			int max = 100;
			progressView.setMax(max);
			progressView.setProgress(max);
			layout.setOnClickListener(null);
 			textView.setText(getString(R.string.parking_expired_hint, PragueDateUtilsKt.formatDate(session.getTo(), "H:mm", "?"), ParkingViewUtils.formatRemainingTime(context, session.getTo(), ServerClock.getInstance().now(), true)));
			textView.setTextColor(ContextCompat.getColor(this.context, ParkingProgressUpdater.PARKING_EXPIRED_TEXT_COLOR));
			binding.statusLayout.setBackgroundColor(ContextCompat.getColor(this.context, ParkingProgressUpdater.PARKING_EXPIRED_BACKGROUND));
			progressView.setProgressDrawable(ContextCompat.getDrawable(this.context, ParkingProgressUpdater.PARKING_EXPIRED_PROGRESS));
			// The repeat button is visible only on expired rows and hidden on active ones.
			repayImg.setVisibility(View.VISIBLE);
			repayImg.setOnClickListener(new ParkingAgainClickListener(this, session));
			layout.setOnClickListener(new MultiActionClickListener(2, this, session));
			handler.post(new ParkingProgressUpdater(context, handler, progressView, textView, binding.statusLayout, session.getFrom(), session.getTo(), safeDate, "TYPE_LIST_ITEM", max, 0, true, ParkingProgressUpdater.PARKING_EXPIRED_BACKGROUND, this::fetchRemoteSessions));
		} else {
			Context context = this.context;
			// Whole session length in seconds, also used as the bar maximum. Example: a session
			// from 10:00 to 11:00 gives 3600.
			int interval = (int) ((session.getTo().getTime() - session.getFrom().getTime()) / 1000);
			int warningLine = TicketUtils.getZoneGroupOffset(interval);
			int remainingTime = (int) TimeDiff.diff(now, session.getTo().getTime(), 1000L);
			// This reduces to remainingTime. For example, interval 3600 with 900 remaining gives
			// 3600 - 2700 = 900, so the bar shows time left, not time used.
			int progress = interval - (interval - remainingTime);
			String remaining = TicketUtils.formatRemainingPeriod(context, now, session.getTo(), false);
			int background;
			// Warning styling applies once the remaining time is at or below the offset from
			// getZoneGroupOffset. For example, with an offset of 600, 900 seconds left keeps the
			// normal style and 600 left switches to the warning style.
			if (warningLine >= progress) {
				background = ParkingProgressUpdater.PARKING_ACTIVE_PERCENTAGE_BACKGROUND;
				binding.hintText.setTextColor(ContextCompat.getColor(context, ParkingProgressUpdater.PARKING_ACTIVE_PERCENTAGE_TEXT_COLOR));
				binding.progressBar.setProgressDrawable(ContextCompat.getDrawable(context, ParkingProgressUpdater.PARKING_ACTIVE_PERCENTAGE_PROGRESS));
			} else {
				background = ParkingProgressUpdater.PARKING_ACTIVE_BOTTOM_BACKGROUND;
				binding.hintText.setTextColor(ContextCompat.getColor(context, ParkingProgressUpdater.PARKING_ACTIVE_TEXT_COLOR));
				binding.progressBar.setProgressDrawable(ContextCompat.getDrawable(context, ParkingProgressUpdater.PARKING_ACTIVE_PROGRESS_DRAWABLE));
			}
			binding.statusLayout.setBackgroundColor(ContextCompat.getColor(context, background));
			binding.hintText.setText(getString(R.string.parking_extend_hint, remaining));
						
			ProgressBar progressView = binding.progressBar;
			View repayImg = binding.repeatButton;
			TextView textView = binding.hintText;
			View layout = binding.contentLayout;
			Date end = session.getTo();
			int max = interval;
			progressView.setMax(max);
			progressView.setProgress(progress);
			repayImg.setVisibility(View.GONE);
			// Taps on the content go to ExtendSessionListener, and taps on the status strip go to
			// ExpireSessionListener.
			layout.setOnClickListener(new ExtendSessionListener(this, session, 1));
			binding.statusLayout.setOnClickListener(new ExpireSessionListener(2, this, session));
			// Průběžná aktualizace odpočtu
			handler.post(new ParkingProgressUpdater(context, handler, progressView, textView, binding.statusLayout, session.getFrom(), end, safeDate, "TYPE_LIST_ITEM", max, warningLine, false, background, this::fetchRemoteSessions));
		}
		// Every row except the last gets a bottom margin of padding_small, so rows are spaced
		// apart but the list ends flush.
		if (!isLast) {
			ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			Resources resources = getResources();
			layoutParams.setMargins(0, 0, 0, resources.getDimensionPixelSize(R.dimen.padding_small));
			binding.contentLayout.setLayoutParams(layoutParams);
		}
		return (RelativeLayout) binding.getRoot();
	}
	
	/**
	 * Builds one tower session row in the same way as createSessionView, but with the tower name
	 * and a fixed subtitle, no car lookup, and a ParkingCountdown on towerHandler whose callback
	 * reloads local data instead of fetching remotely.
	 */
	public final RelativeLayout createTowerSessionView(ParkingTowerSession session, Date now, boolean expired, boolean isLast) {
		ItemActiveTowerParkingBinding binding = (ItemActiveTowerParkingBinding) BindingInflater.inflate(getLayoutInflater(), R.layout.item_active_tower_parking, null, false, null);
		// 10 minut po konci relace
		Date safeDate = new Date(session.getParkingToDate().getTime() + 600000L);
		
		ParkingItemInfoLayout itemInfo = binding.infoLayout;
		View layout = binding.statusLayout;
		View listItemLayout = binding.contentLayout;
		TextView textView = binding.hintText;
		ProgressBar progressView = binding.progressBar;
		
		itemInfo.setTitle(session.getParkingTowerName());
		binding.infoLayout.setSubTitle(getString(R.string.parking_tower_subtitle));
		
		if (expired) {
			// Zobrazit vyprsele parkování
			int max = 100;
			progressView.setMax(max);
			progressView.setProgress(max);
			
			textView.setText(getString(R.string.parking_expired_hint, PragueDateUtilsKt.formatDate(session.getParkingToDate(), "H:mm", "?"), ParkingViewUtils.formatRemainingTime(context, session.getParkingToDate(), ServerClock.getInstance().now(), true)));
			textView.setTextColor(ContextCompat.getColor(context, ParkingProgressUpdater.PARKING_EXPIRED_TEXT_COLOR));
			layout.setBackgroundColor(ContextCompat.getColor(context, ParkingProgressUpdater.PARKING_EXPIRED_BACKGROUND));
			progressView.setProgressDrawable(ContextCompat.getDrawable(context, ParkingProgressUpdater.PARKING_EXPIRED_PROGRESS));
			listItemLayout.setOnClickListener(null);
			listItemLayout.setOnClickListener(new MultiActionClickListener5(this, session, 1));
			// Callback pro refresh zobrazeni
			towerHandler.post(new ParkingCountdown(context, towerHandler, binding.progressBar, binding.hintText, binding.statusLayout, null, session.getParkingToDate(), safeDate, max, 0, true, ParkingProgressUpdater.PARKING_EXPIRED_BACKGROUND, this::towerSessionCallback));
		} else {
			// aktivni parkovani
			int interval = (int) ((session.getParkingToDate().getTime() - session.getParkingFromDate().getTime()) / 1000);
			// Interval, progress and the warning threshold are derived exactly as for regular
			// sessions, from the tower session's from and to dates.
			int warningLine = TicketUtils.getZoneGroupOffset(interval);
			int remainingTime = (int) TimeDiff.diff(now, session.getParkingToDate().getTime(), 1000L);
			int progress = interval - (interval - remainingTime);
			
			String remaining = TicketUtils.formatRemainingPeriod(context, now, session.getParkingToDate(), false);
			
			int background;
			if (warningLine >= progress) {
				background = ParkingProgressUpdater.PARKING_ACTIVE_PERCENTAGE_BACKGROUND;
				textView.setTextColor(ContextCompat.getColor(context, ParkingProgressUpdater.PARKING_ACTIVE_PERCENTAGE_TEXT_COLOR));
				progressView.setProgressDrawable(ContextCompat.getDrawable(context, ParkingProgressUpdater.PARKING_ACTIVE_PERCENTAGE_PROGRESS));
			} else {
				background = ParkingProgressUpdater.PARKING_ACTIVE_BOTTOM_BACKGROUND;
				textView.setTextColor(ContextCompat.getColor(context, ParkingProgressUpdater.PARKING_ACTIVE_TEXT_COLOR));
				progressView.setProgressDrawable(ContextCompat.getDrawable(context, ParkingProgressUpdater.PARKING_ACTIVE_PROGRESS_DRAWABLE));
			}
			layout.setBackgroundColor(ContextCompat.getColor(context, background));
			// Active tower rows show only the remaining period, without the extend hint that
			// regular sessions use.
			textView.setText(remaining);
			
			int max = interval;
			progressView.setMax(max);
			progressView.setProgress(progress);
			listItemLayout.setOnClickListener(null);
			// Only the content area is clickable on an active tower row; no listener is set on the
			// status strip.
			listItemLayout.setOnClickListener(new ActiveTowerSessionListener(this, session, 2));
			
			towerHandler.post(new ParkingCountdown(context, towerHandler, binding.progressBar, binding.hintText, binding.statusLayout, session.getParkingFromDate(), session.getParkingToDate(), safeDate, max, warningLine, false, background, this::towerSessionCallback));
		}
		
		if (!isLast) {
			ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			Resources resources = getResources();
			layoutParams.setMargins(0, 0, 0, resources.getDimensionPixelSize(R.dimen.padding_small));
			listItemLayout.setLayoutParams(layoutParams);
		}
		
		return (RelativeLayout) binding.getRoot();
	}
	
	/**
	 * Countdown callback for tower rows: it restarts both local loads, so the regular list is
	 * reloaded too and may trigger a remote fetch.
	 */
	private void towerSessionCallback() {
		startLocalLoad();
	}
	
	/** Confirms that a parking place was added to the favourites (ActivityResultRouter kind 4). */
	public final void showAddToFavoriteSuccessfulDialog() {
		((BaseActivity) getActivity()).showAlertDialog(getString(R.string.parking_favorite_title), getString(R.string.tickets_added_to_favorite), -1);
	}

	/**
	 * The result code and data are not read; any return from the picker triggers a fetch while the
	 * fragment is attached.
	 */
	private void onPlaceSelected(ActivityResult result) {
		// Back from the picker (and the purchase it started), the sessions are read again.
		if (isAdded()) {
			fetchRemoteSessions();
		}
	}
	
	@Override
	public final void onPause() {
		// Work is stopped before the base onPause runs.
		onScreenHidden();
		super.onPause();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// The lists are refreshed only when getHostFragment() returns a ParkingFragment; otherwise
		// onResume leaves them as they were.
		if (getHostFragment() instanceof ParkingFragment) {
			onScreenShown();
		}
	}
}
