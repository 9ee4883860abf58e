/*
 * Holds the app's shared server data in static fields and wraps each server call in a loader.
 * Nearly every loader posts a request through RestClient with an inner Callback that first calls
 * super, stores the reply in a static field or map, and then forwards it to the caller's callback;
 * errors are forwarded unchanged except where noted. Caching differs by loader: some serve a
 * non-null cache and skip the request, some serve the cache and then request anyway so the
 * callback may fire twice, and some always request. Several loaders read selectedBet,
 * currentMember, liveScoreDetail or currentGroup, so those must be set before the call. Bet lists
 * are kept per SportType in betsByGroup, with bets pointing at the current group's list, and
 * league counts are derived from each reload.
 */
package com.elsavo.androidNew.service;

import android.util.Log;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.codes.SortOrder;
import com.elsavo.androidNew.codes.SportFilter;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.models.Bet;
import com.elsavo.androidNew.models.BetType;
import com.elsavo.androidNew.models.Campaign;
import com.elsavo.androidNew.models.Comment;
import com.elsavo.androidNew.models.HelpItem;
import com.elsavo.androidNew.models.League;
import com.elsavo.androidNew.models.LiveBet;
import com.elsavo.androidNew.models.LiveBetDetail;
import com.elsavo.androidNew.models.LiveScore;
import com.elsavo.androidNew.models.LiveScoreDetail;
import com.elsavo.androidNew.models.LiveScoreDetailOdds;
import com.elsavo.androidNew.models.LotteryProgram;
import com.elsavo.androidNew.models.MainHeading;
import com.elsavo.androidNew.models.MatchStatistic;
import com.elsavo.androidNew.models.Member;
import com.elsavo.androidNew.models.MemberBankAccount;
import com.elsavo.androidNew.models.MemberCoupon;
import com.elsavo.androidNew.models.MemberCouponEvent;
import com.elsavo.androidNew.models.MemberNotificationChoices;
import com.elsavo.androidNew.models.MemberNotificationEventBet;
import com.elsavo.androidNew.models.MemberPaybackTrans;
import com.elsavo.androidNew.models.Odd;
import com.elsavo.androidNew.models.PopularBet;
import com.elsavo.androidNew.models.PredefinedCoupon;
import com.elsavo.androidNew.models.ServiceEventCoupon;
import com.elsavo.androidNew.models.ServiceSoccerPoolCoupon;
import com.elsavo.androidNew.models.SoccerPool;
import com.elsavo.androidNew.models.SoccerPoolMemberCoupon;
import com.elsavo.androidNew.models.SoccerPoolProgram;
import com.elsavo.androidNew.models.SoccerPoolResult;
import com.elsavo.androidNew.models.TopSellerBet;
import com.elsavo.androidNew.models.remote.BetDetailCommentRequest;
import com.elsavo.androidNew.models.remote.BetDetailRequest;
import com.elsavo.androidNew.models.remote.BetDetailStatsRequest;
import com.elsavo.androidNew.models.remote.BetListRequest;
import com.elsavo.androidNew.models.remote.BetTypeRequest;
import com.elsavo.androidNew.models.remote.GetMemberRequest;
import com.elsavo.androidNew.models.remote.LiveBetDetailRequest;
import com.elsavo.androidNew.models.remote.LiveBetMenuListRequest;
import com.elsavo.androidNew.models.remote.LiveScoreDetailOddsRequest;
import com.elsavo.androidNew.models.remote.LiveScoreDetailRequest;
import com.elsavo.androidNew.models.remote.LiveScoreRequest;
import com.elsavo.androidNew.models.remote.LotteryActiveProgramRequest;
import com.elsavo.androidNew.models.remote.LotteryResultedProgramsRequest;
import com.elsavo.androidNew.models.remote.MainHeadingsRequest;
import com.elsavo.androidNew.models.remote.MemberBankAccountsRequest;
import com.elsavo.androidNew.models.remote.MemberCouponDetailRequest;
import com.elsavo.androidNew.models.remote.MemberCouponRequest;
import com.elsavo.androidNew.models.remote.MemberNotificationChoicesRequest;
import com.elsavo.androidNew.models.remote.MemberPaybackTransRequest;
import com.elsavo.androidNew.models.remote.PlayCouponRequest;
import com.elsavo.androidNew.models.remote.PlaySoccerPoolRequest;
import com.elsavo.androidNew.models.remote.PredefinedCouponRequest;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.models.remote.SoccerPoolListRequest;
import com.elsavo.androidNew.models.remote.SoccerPoolMemberCouponRequest;
import com.elsavo.androidNew.models.remote.SoccerPoolResultedProgramsRequest;
import com.elsavo.androidNew.models.remote.SoccerPoolResultsRequest;
import com.elsavo.androidNew.models.remote.ToggleMemberNotificationEventBetsRequest;
import com.elsavo.androidNew.models.remote.TopSellersRequest;
import com.elsavo.androidNew.models.remote.VerifyCouponRequest;
import com.elsavo.androidNew.models.remote.VerifySoccerPoolRequest;
import com.elsavo.androidNew.models.remote.WhatTheyPlayRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Static store of server data and session state shared across the app. Loaders fill the fields
 * below and pass the results to the callback.
 */
public class BetRepository {
	/**
	 * The bet that loadBetDetail, loadBetComments and loadBetStats work on. Each reads it without
	 * a null check, so it must be set before those calls.
	 */
	public static Bet selectedBet;
	/**
	 * Null when no member is logged in. loadMember replaces it with the server copy and
	 * clearSession resets it; the member loaders read MemberId from it unchecked.
	 */
	public static Member currentMember;
	public static MemberBankAccount selectedBankAccount;
	public static ArrayList<MemberBankAccount> bankAccounts;
	public static int expandedGameTypeId = 0;
	public static int selectedCampaignIndex = 0;
	/**
	 * Written by HelpScreen from the tapped category row before the detail screen is shown.
	 */
	public static String helpCategory;

	public static ArrayList<MemberNotificationChoices> notificationChoices;
	public static ArrayList<MainHeading> mainHeadings;
	public static ArrayList<BetType> betTypes;
	/**
	 * Points at currentGroup's list in betsByGroup after loadBets or a reload. sortBets sorts it
	 * in place and stores it back under currentGroup.
	 */
	public static ArrayList<Bet> bets;
	/**
	 * Replaced by mergeLiveBets on each menu refresh; loadLiveBetDetail attaches details to its
	 * entries by BetId.
	 */
	public static ArrayList<LiveBet> liveBets;
	public static ArrayList<SoccerPool> soccerPools;
	public static ArrayList<Campaign> campaigns;
	
	/**
	 * Maps keyed by SportType. betsByGroup holds ArrayList<Bet>, and the league-count maps
	 * hold ArrayList<League>.
	 */
	public static HashMap<SportType, ArrayList<Bet>> betsByGroup = new HashMap<>();
	/**
	 * Built from the four main sports' bet lists by updateLeagueCounts and kept across reloads.
	 */
	public static HashMap<SportType, ArrayList<League>> betLeagueCounts = new HashMap<>();
	/**
	 * Rebuilt for a sport from each fresh loadTopSellers reply.
	 */
	public static HashMap<SportType, ArrayList<League>> topSellerLeagueCounts = new HashMap<>();
	/**
	 * Rebuilt for a sport on its first full live score load and handed to LeagueSelection.
	 */
	public static HashMap<SportType, ArrayList<League>> liveLeagueCounts = new HashMap<>();
	/**
	 * Read by reloadBetList, splitBetsByGroup and sortBets in place of a parameter; loadBets
	 * writes it on every call.
	 */
	public static SportType currentGroup = SportType.SOCCER;
	/**
	 * Per-sport cache of the last fresh reply, written only by loadPopularBets.
	 */
	public static HashMap<SportType, ArrayList<PopularBet>> popularBets = new HashMap<>();
	public static HashMap<SportType, ArrayList<TopSellerBet>> topSellerBets = new HashMap<>();
	/**
	 * A sport's list enters this map only through the first load in loadLiveScoresCached;
	 * loadLiveScores then updates the scores inside it.
	 */
	public static HashMap<SportType, ArrayList<LiveScore>> liveScores = new HashMap<>();
	/**
	 * Holds Integer ids, so contains and remove compare by value rather than by position.
	 */
	public static ArrayList<Integer> notifiedBetIds = new ArrayList<>();
	/**
	 * Must be set before loadLiveScoreDetailOdds; loadLiveScoreDetail does not write it.
	 */
	public static LiveScoreDetail liveScoreDetail;
	/**
	 * Starts as DATE. sortBets stores each requested order here, and main-sport reloads sort with
	 * it.
	 */
	public static SortOrder sortOrder = SortOrder.DATE;
	public static ArrayList<PredefinedCoupon> predefinedCoupons;
	public static ArrayList<MemberCoupon> memberCoupons;
	/**
	 * Replaced whole by HelpScreen on each help load.
	 */
	public static ArrayList<HelpItem> helpItems;
	/**
	 * Null until the first resulted lottery program loads; forceReload skips it.
	 */
	public static LotteryProgram resultedLotteryProgram = null;

	/**
	 * Holds the program with the highest ProgramId from the last resulted-programs reply.
	 */
	public static SoccerPoolProgram latestSoccerPoolProgram = null;

	public static void loadMember() {
		// Does nothing without a logged-in member. On error, the current member is left unchanged.
		if (currentMember != null) {
			GetMemberRequest request = new GetMemberRequest();
			// Only the id is sent. The reply replaces the whole object, so code holding the old
			// Member keeps the old values.
			request.memberid = currentMember.MemberId;
			RestClient.post(request, Member.class, new Callback<Member>() {
				@Override
				public void onSuccess(Member response) {
					super.onSuccess(response);
                    currentMember = response;
					// Listeners run after the field is updated, so they read the new member.
					// AppGlobals.tickListener is used without a null check.
					AppGlobals.tickListener.onMemberChanged();
				}

				@Override
				public void onError(ServiceException response) {
					super.onError(response);
				}
			});
		}
	}

	/***
	 * Üye oturumuna ait bilgileri temizliyoruz
	 */
	public static void clearSession() {
		// Only member-specific state is reset. Cached catalog data such as bets, headings and bet
		// types survives logout.
		currentMember = null;
		memberCoupons = null;
		bankAccounts = null;
		notificationChoices = null;
		// A new list replaces the old one, so a reference to the old list held elsewhere keeps its
		// ids.
		notifiedBetIds = new ArrayList<>();
		// selectedBet and helpCategory are not reset here.
		selectedBankAccount = null;
	}

	public static void loadNotificationChoices(final Callback callback) {
		// A null or empty cache triggers a request. An empty server reply is therefore fetched
		// again on every call. currentMember must be non-null.
		if (notificationChoices == null || notificationChoices.size() <= 0) {
			final int deviceId = GcmRegistrar
					.getBackEndDeviceId();
			Log.v("ZALSAZA", "deviceId :" + deviceId);
			MemberNotificationChoicesRequest request = new MemberNotificationChoicesRequest();
			// currentMember is read only on this request path; the cached branch below never
			// touches it.
			request.memberid = currentMember.MemberId;
			request.deviceid = deviceId;
			RestClient.post(request, MemberNotificationChoices.class,
					new Callback<ArrayList<MemberNotificationChoices>>() {
						@Override
						public void onSuccess(ArrayList<MemberNotificationChoices> response) {
							super.onSuccess(response);
							notificationChoices = response;
							// The caller receives the same list object that is cached, so changes
							// the caller makes to it change the cache.
							callback.onSuccess(response);
						}

						@Override
						public void onError(ServiceException response) {
							super.onError(response);
							// notificationChoices keeps whatever it held, which is null or empty
							// on this path, so the next call requests again.
							callback.onError(response);
						}
					});

		} else {
			callback.onSuccess(notificationChoices);
		}
	}

	public static void loadMainHeadings(final Callback callback) {
		// Any non-null cache, even an empty list, is served without a request.
		if (mainHeadings != null) {
			// The cached list reaches the caller before loadMainHeadings returns, with no request.
			callback.onSuccess(mainHeadings);
		} else {
			MainHeadingsRequest request = new MainHeadingsRequest();
			RestClient.post(request, MainHeading.class,
					new Callback<ArrayList<MainHeading>>() {
						@Override
						public void onSuccess(ArrayList<MainHeading> response) {
							super.onSuccess(response);
							// Nothing in this class sets mainHeadings back to null, so after the
							// first success headings are not requested again.
							mainHeadings = response;
							callback.onSuccess(response);
						}

						@Override
						public void onError(ServiceException response) {
							super.onError(response);
							callback.onError(response);
						}
					});
		}
	}

	/**
	 * Each refresh merges into liveBets, and the callback receives liveBets rather than the raw
	 * response.
	 */
	public static void loadLiveBetMenu(final Callback callback) {
		LiveBetMenuListRequest request = new LiveBetMenuListRequest();
		RestClient.post(request, LiveBet.class,
				new Callback<ArrayList<LiveBet>>() {
					@Override
					public void onSuccess(ArrayList<LiveBet> response) {
						super.onSuccess(response);
						// The merge runs before the callback so the list handed on already carries
						// the old details.
						mergeLiveBets(response);
						callback.onSuccess(liveBets);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	// Yeni listedeki bahislere eski listedeki detayları aktarıyoruz
	private static void mergeLiveBets(ArrayList<LiveBet> newLiveBets) {
		// Copies each old Detail onto the new bet with the same BetId, so detail loaded earlier
		// survives a menu refresh. The inner loop does not break, so if the old list repeats a
		// BetId, the last match wins.
		if (newLiveBets != null && newLiveBets.size() > 0) {
			if (liveBets != null && liveBets.size() > 0) {
				for (int i = 0; i < newLiveBets.size(); i++) {
					LiveBet betDetail = null;
					LiveBet b = newLiveBets.get(i);

					for (int j = 0; j < liveBets.size(); j++) {
						// Example: the old list holds BetId 3 with detail D, and the new list
						// holds 3 and 8. The new bet 3 receives D, and bet 8 keeps whatever Detail
						// the reply gave it.
						betDetail = b.BetId == liveBets.get(j).BetId ? liveBets
								.get(j) : betDetail;
					}

					if (betDetail != null) {
						b.Detail = betDetail.Detail;
					}
				}
			}
		}

		// liveBets is always replaced, even when the new list is null or empty. Old details are
		// then dropped.
		liveBets = newLiveBets;
	}

	public static void loadLiveBetDetail(final int betId, final Callback callback) {
		LiveBetDetailRequest request = new LiveBetDetailRequest();
		request.betid = betId;
		RestClient.post(request, LiveBetDetail.class,
				new Callback<ArrayList<LiveBetDetail>>() {

					@Override
					public void onSuccess(ArrayList<LiveBetDetail> response) {
						super.onSuccess(response);
						// Only the first element is used, so the response must hold at least one
						// detail. liveBets must already be loaded. updatePreviousOdds runs before
						// Detail is replaced so the old odds can be carried over. The list's
						// BetCloseDate then overrides the one in the detail. If no list entry
						// matches betId, the detail is not stored, but the callback still receives
						// it.
						LiveBetDetail b = response.get(0);

						// Gelen detayı, önceki oranları koruyarak listedeki bahse bağlıyoruz
						for (int j = 0; j < liveBets.size(); j++) {
							if (liveBets.get(j).BetId == betId){
								if(liveBets.get(j).Detail != null)
									b.updatePreviousOdds(liveBets.get(j).Detail);
								liveBets.get(j).Detail = b;
								// Detail was assigned on the line above, so getBet() reads from
								// the new detail and must not return null.
								liveBets.get(j).Detail.getBet().BetCloseDate = liveBets.get(j).BetCloseDate;
								break;
							}
						}

						// The whole response list is handed on, not only the element attached to
						// the bet.
						callback.onSuccess(response);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	public static void loadSoccerPools(final Callback callback) {
		// With a non-empty cache the callback runs twice: once now with the cached list, and again
		// when the fresh list arrives. Callers must tolerate the repeat. An error after a cache
		// hit still reaches onError.
		if (soccerPools != null && soccerPools.size() > 0) {
			callback.onSuccess(soccerPools);
		}
		SoccerPoolListRequest request = new SoccerPoolListRequest();
		// The same ProgramId 0 is sent on every call, and the reply replaces the cache whole.
		request.ProgramId = 0;
		RestClient.post(request, SoccerPool.class,
				new Callback<ArrayList<SoccerPool>>() {
					@Override
					public void onSuccess(ArrayList<SoccerPool> response) {
						super.onSuccess(response);
						soccerPools = response;
						callback.onSuccess(response);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	/**
	 * The coupon is built from the current slip when this is called. Later slip edits do not
	 * change the request already sent.
	 */
	public static void playSoccerPool(final Callback callback) {
		final ServiceSoccerPoolCoupon coupon = SoccerPoolSlip.getInstance()
				.buildCoupon();
		PlaySoccerPoolRequest request = new PlaySoccerPoolRequest();
		request.serviceSoccerPoolCoupon = coupon;
		RestClient.post(request, ServiceSoccerPoolCoupon.class,
				new Callback<ServiceSoccerPoolCoupon>() {
					@Override
					public void onSuccess(ServiceSoccerPoolCoupon response) {
						super.onSuccess(response);
						// Nothing here stores the reply or clears the slip.
						callback.onSuccess(response);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	public static void verifySoccerPool(final Callback callback) {
		// The coupon is built the same way as in playSoccerPool, but the two calls are
		// independent; nothing ties a verify to a later play.
		final ServiceSoccerPoolCoupon coupon = SoccerPoolSlip.getInstance()
				.buildCoupon();
		VerifySoccerPoolRequest request = new VerifySoccerPoolRequest();
		request.serviceSoccerPoolCoupon = coupon;
		RestClient.post(request, ServiceSoccerPoolCoupon.class,
				new Callback<ServiceSoccerPoolCoupon>() {
					@Override
					public void onSuccess(ServiceSoccerPoolCoupon response) {
						super.onSuccess(response);
						callback.onSuccess(response);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	public static void loadSoccerPoolMemberCoupon(
			final String integrationid, final Callback callback) {
		SoccerPoolMemberCouponRequest request = new SoccerPoolMemberCouponRequest();
		// Always requests; the reply is passed through without being cached.
		request.integrationid = integrationid;

		RestClient.post(request, SoccerPoolMemberCoupon.class,
				new Callback<ArrayList<SoccerPoolMemberCoupon>>() {
					@Override
					public void onSuccess(
							ArrayList<SoccerPoolMemberCoupon> response) {
						super.onSuccess(response);
						callback.onSuccess(response);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	public static void loadSoccerPoolResults(final int ProgramId,
			final Callback callback) {
		SoccerPoolResultsRequest request = new SoccerPoolResultsRequest();
		// Always requests for the given program; the result is passed through uncached.
		request.ProgramId = ProgramId;
		RestClient.post(request, SoccerPoolResult.class,
				new Callback<SoccerPoolResult>() {
					@Override
					public void onSuccess(SoccerPoolResult response) {
						super.onSuccess(response);
						callback.onSuccess(response);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	public static void loadSoccerPoolPrograms(final Boolean forceReload,
			final Callback callback) {
		final SoccerPoolResultedProgramsRequest request = new SoccerPoolResultedProgramsRequest();
		request.status = 0;
		// Because && short-circuits, forceReload is unboxed only when a program is cached; with no
		// cache a null forceReload is never read.
		if (latestSoccerPoolProgram != null && !forceReload) {
			callback.onSuccess(latestSoccerPoolProgram);
		} else {
			RestClient.post(request, SoccerPoolProgram.class,
					new Callback<ArrayList<SoccerPoolProgram>>() {
				@Override
				public void onSuccess(ArrayList<SoccerPoolProgram> response) {
					super.onSuccess(response);
					if (response != null && response.size() > 0) {
						// The first element is the starting point for the comparison loop.
						latestSoccerPoolProgram = response.get(0);
						// Picks the program with the highest ProgramId, not the first one
						// returned.
						for (int i = 0; i < response.size(); i++) {
							// Example: ProgramIds 12, 15, 9 leave 15. The strict < keeps the
							// earlier program when two share the highest id.
							if (latestSoccerPoolProgram.ProgramId < response
									.get(i).ProgramId)
								latestSoccerPoolProgram = response.get(i);
						}
						// The caller receives the single chosen program, not the list.
						callback.onSuccess(latestSoccerPoolProgram);
					} else {
						// An empty or null list is reported as an error with code 24 instead of a
						// success with no program.
						ServiceException exception = new ServiceException();
						exception.ExceptionCode = 24;
						callback.onError(exception);
					}
				}

				@Override
				public void onError(ServiceException response) {
					super.onError(response);
					callback.onError(response);
				}
			});
		}
	}

	/**
	 * The active program is cached on the LotteryCart singleton. forceReload must not be null.
	 */
	public static void loadLotteryActiveProgram(final Boolean forceReload,
			final Callback callback) {
		LotteryActiveProgramRequest request = new LotteryActiveProgramRequest();
		// As with the soccer pool programs, forceReload is unboxed only when a program is already
		// on the cart.
		if (LotteryCart.getInstance().program != null && !forceReload) {
			callback.onSuccess(LotteryCart.getInstance().program);
		}else {
			RestClient.post(request, LotteryProgram.class,
          		  new Callback<LotteryProgram>() {
          		  @Override
          		  public void onSuccess(LotteryProgram response) {
          		  super.onSuccess(response);
                  // clearSession does not touch this, so the cached program survives logout.
                  LotteryCart.getInstance().program = response;
          		  callback.onSuccess(response);
          		  }

          		  @Override
          		  public void onError(ServiceException response) {
          		  super.onError(response);
          		  callback.onError(response);
          		  }
          		  });
		}
	}

	public static void loadLotteryResultedProgram(final Boolean forceReload,
			final Callback callback) {
		final LotteryResultedProgramsRequest request = new LotteryResultedProgramsRequest();
		// The cache check works as in loadSoccerPoolPrograms: a stored program with forceReload
		// false is delivered at once.
		if (resultedLotteryProgram != null && !forceReload) {
			callback.onSuccess(resultedLotteryProgram);
		} else {
			RestClient.post(request, LotteryProgram.class,
					new Callback<ArrayList<LotteryProgram>>() {
				@Override
				public void onSuccess(
						ArrayList<LotteryProgram> response) {
					super.onSuccess(response);
					if (response != null && response.size() > 0) {
						// Unlike the soccer pool programs, the first resulted program is taken as
						// returned, with no search by id.
						resultedLotteryProgram = response.get(0);
						callback.onSuccess(resultedLotteryProgram);
					} else {
						ServiceException exception = new ServiceException();
						exception.ExceptionCode = 24;
						callback.onError(exception);
					}
				}

				@Override
				public void onError(ServiceException response) {
					super.onError(response);
					callback.onError(response);
				}
			});
		}
	}

	public static void loadBets(SportType type, final Boolean forceReload,
			final Callback callback) {
		currentGroup = type;
		// forceReload is unboxed, so a null Boolean throws here. currentGroup must be set before
		// this line because reloadBetList reads it instead of taking the type as a parameter.
		if ((forceReload || betsByGroup.get(type) == null)) {
			reloadBetList(callback);
		} else {
			// The cached path also points bets at that group's list, which getBets and sortBets
			// then work on.
			bets = betsByGroup.get(type);
			// This delivery happens before loadBets returns.
			callback.onSuccess(bets);
		}
	}

	/**
	 * Returns null when the sport's list is not loaded or holds no bet with this id.
	 */
	public static Bet findBet(SportType sportType, int betId) {
		// Only betsByGroup is searched, so a bet that appears only in liveBets or the top seller
		// lists is not found.
		if (betsByGroup.get(sportType) != null) {
			for (int i = 0; i < betsByGroup.get(sportType)
					.size(); i++) {
				if (betsByGroup.get(sportType).get(i).BetId == betId) {
					return betsByGroup.get(sportType).get(i);
				}
			}

		}

		return null;
	}

	public static void loadBetDetail(final Callback callback) {
		BetDetailRequest request = new BetDetailRequest();
		request.betid = selectedBet.BetId;
		// selectedBet must be set. Its Detail flag marks that details were already merged. On this
		// path the callback receives selectedBet, while the request path passes the server
		// response.
		if (selectedBet.Detail) {
			// The cached path hands back selectedBet itself, before any request.
			callback.onSuccess(selectedBet);
		} else {
			RestClient.post(request, Bet.class, new Callback<Bet>() {
				@Override
				public void onSuccess(Bet response) {
					super.onSuccess(response);
					Log.v("ELSAVO ", "BetDetail Loaded -  Size  : " + response);
					// selectedBet is updated in place rather than reassigned, so the object held
					// in the bet lists stays the same one.
					selectedBet.copyFrom(response);
					// Setting the flag after copyFrom makes the next call take the cached branch.
					selectedBet.Detail = true;
					callback.onSuccess(response);
				}

				@Override
				public void onError(ServiceException response) {
					super.onError(response);
					callback.onError(response);
				}
			});
		}
	}

	public static void loadBetComments(final Callback callback) {
		// Same pattern as the other cached loaders. Cached comments are delivered at once and a
		// fresh request always follows, so the callback may fire twice.
		if (selectedBet.Comments != null) {
			callback.onSuccess(selectedBet.Comments);
		}
		BetDetailCommentRequest request = new BetDetailCommentRequest();
		request.betid = selectedBet.BetId;
		RestClient.post(request, Comment.class,
				new Callback<ArrayList<Comment>>() {
					@Override
					public void onSuccess(ArrayList<Comment> response) {
						super.onSuccess(response);
						Log.v("ELSAVO ", "BetDetail Comments Loaded -  Size  : " + response.size());
						selectedBet.Comments = response;
						callback.onSuccess(response);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	public static void loadBetStats(final Callback callback) {
		// Same cache-then-request pattern as loadBetComments, keyed on selectedBet.MatchStats; the
		// fresh statistics replace the cached object.
		if (selectedBet.MatchStats != null) {
			callback.onSuccess(selectedBet.MatchStats);
		}
		BetDetailStatsRequest request = new BetDetailStatsRequest();
		request.betid = selectedBet.BetId;
		RestClient.post(request, MatchStatistic.class,
				new Callback<MatchStatistic>() {
					@Override
					public void onSuccess(MatchStatistic response) {
						super.onSuccess(response);
						selectedBet.MatchStats = response;
						callback.onSuccess(response);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	public static void reloadBetList(final Callback callback) {
		Log.v("ELSAVO ", "reloadBetList function called ");
		// Bet types are loaded first. Once they arrive, betTypes is set and the recursive call
		// takes the list branch.
		if (betTypes == null) {
			Log.v("ELSAVO ", "Bahis tipleri boş, Yükleniyor");
			BetRepository.loadBetTypes(new Callback() {
                @Override
                public void onSuccess(Object response) {
                    super.onSuccess(response);
                    Log.v("ELSAVO ", "BetTypes returned onSuccess ");
                    // loadBetTypes sets betTypes before calling back, so this retry takes the list
                    // branch.
                    reloadBetList(callback);
                }
                @Override
                public void onError(ServiceException response) {
                    super.onError(response);
                    Log.v("ELSAVO ", "BetTypes returned onFailure ");
                    // The original error is replaced by an empty ServiceException, so its codes do
                    // not reach the caller.
                    callback.onError(new ServiceException());
                }
			});
		} else{
			Log.v("ELSAVO ", "Bahis tipleri ve Ligler yüklenmiş, bahis listesi yükleniyor ");
			// interval, leagueid and findstr are the same for every group; only bettypeid and the
			// URL vary below.
			BetListRequest request = new BetListRequest();
			request.bettypeid = currentGroup.getCode();
			request.interval = 4;
			request.leagueid = "";
			request.findstr = "";
			// The LT and SE groups send their parent sport's code to the special-list URL, so
			// SOCCER_LT and SOCCER_SE ask for the same data. Any other group keeps its own code
			// and also uses the special URL. The four main sports keep the request's default URL.
			switch (currentGroup) {
			case SOCCER:
			case BASKETBALL:
			case HANDBALL:
			case VOLLEYBALL:
				break;
			case SOCCER_LT:
			case SOCCER_SE:
				request.bettypeid = SportType.SOCCER.getCode();
				request.setUrl("/EventService.asmx/GetFrontEndSpecialBetListNew");
				break;
			case BASKETBALL_LT:
			case BASKETBALL_SE:
				request.bettypeid = SportType.BASKETBALL.getCode();
				request.setUrl("/EventService.asmx/GetFrontEndSpecialBetListNew");
				break;
			default:
				request.setUrl("/EventService.asmx/GetFrontEndSpecialBetListNew");
				break;
			}

			RestClient.post(request, Bet.class, new Callback<ArrayList<Bet>>() {
				@Override
				public void onSuccess(ArrayList<Bet> response) {
					super.onSuccess(response);
					// currentGroup is read again when the response arrives, not when the request
					// was sent. If another loadBets call changes the group in between, this list
					// is filed under the newer group.
					switch (currentGroup) {
					case SOCCER:
					case BASKETBALL:
					case HANDBALL:
					case VOLLEYBALL:
						// The response itself becomes bets and is sorted in place, so the list
						// handed to the callback below is already sorted with the saved sortOrder.
						bets = response;
						betsByGroup.put(currentGroup, bets);
						sortBets(sortOrder);
						updateLeagueCounts(currentGroup, response);
						break;

                    default:
                        // Split lists are ordered by sortBetsById inside splitBetsByGroup, not by
                        // sortOrder.
                        splitBetsByGroup(response);
                        break;
					}

					// Both branches pass on the raw response, which for split groups holds more
					// rows than the bets list now shows.
					callback.onSuccess(response);
				}

				@Override
				public void onError(ServiceException response) {
					super.onError(response);
					// Logs ErrorCode from the service error before passing it on unchanged.
					Log.v("ELSAVO", "GetFrontEndBetList Service Return Error : Code-" + response.ErrorCode);
					callback.onError(response);
				}
			});
		}
	}

    /**
     * Fills betsByGroup for the current group's split lists and points bets at the current group's
     * list.
     */
    public static void splitBetsByGroup(ArrayList<Bet> response){
        ArrayList<Bet> specialBets = new ArrayList<>();
        ArrayList<Bet> regularBets = new ArrayList<Bet>();

        for (int i = 0; i < response.size(); i++) {
            Bet b = response.get(i);
            // A fresh Odd is made for each row, replacing any earlier one on the same object.
            b.OddsSpecialEvent = new Odd();
            b.OddsSpecialEvent.Value = b.Value;
            b.OddsSpecialEvent.PreviousValue = 0;
            b.OddsSpecialEvent.GameTypeId = b.GameTypeId;
            b.OddsSpecialEvent.MBC = b.MBC;
            b.OddsSpecialEvent.GameTypeShortName = b.GameTypeShortName;
            b.OddsSpecialEvent.ChoiceName = b.ChoiceName;
            b.OddsSpecialEvent.ChoiceId = b.ChoiceId;
            // Every row is wrapped in a single Odd built from its own Value and choice, with
            // PreviousValue 0. Only SpecialEvent == 1 counts as special. Any other value,
            // including 0, goes to the regular list.
            if (b.SpecialEvent == 1) {
                specialBets.add(b);
            } else {
                regularBets.add(b);
            }
        }

        // For soccer and basketball, one response fills both the SE and the LT list, so switching
        // between the pair is served from betsByGroup. For OTHER, MOTOR and TENNIS only the
        // special rows are kept. Any other group stores nothing here.
        switch (currentGroup) {
            case SOCCER_SE:
                // Example: rows with SpecialEvent 1, 0 and 2 give one special and two regular
                // rows, and under SOCCER_SE both the SOCCER_SE and SOCCER_LT entries are
                // overwritten.
                betsByGroup.put(SportType.SOCCER_SE, sortBetsById(specialBets));
                betsByGroup.put(SportType.SOCCER_LT, sortBetsById(regularBets));
                break;
            case SOCCER_LT:
                betsByGroup.put(SportType.SOCCER_SE, sortBetsById(specialBets));
                betsByGroup.put(SportType.SOCCER_LT, sortBetsById(regularBets));
                break;
            case BASKETBALL_SE:
                betsByGroup.put(SportType.BASKETBALL_SE, sortBetsById(specialBets));
                betsByGroup.put(SportType.BASKETBALL_LT, sortBetsById(regularBets));
                break;
            case BASKETBALL_LT:
                betsByGroup.put(SportType.BASKETBALL_SE, sortBetsById(specialBets));
                betsByGroup.put(SportType.BASKETBALL_LT, sortBetsById(regularBets));
                break;
            case OTHER:
            case MOTOR:
            case TENNIS:
                betsByGroup.put(currentGroup, sortBetsById(specialBets));
                break;
        }

        // If the switch stored nothing for currentGroup, bets becomes whatever betsByGroup already
        // held for it, possibly null.
        bets = betsByGroup.get(currentGroup);
    }

	public static ArrayList<Bet> getBets(SortOrder sort) {
		// Sorting also writes sort into sortOrder and stores bets under currentGroup, so this
		// getter changes shared state.
		sortBets(sort);
		return bets;
	}

	public static void sortBets(SortOrder sort) {
		sortOrder = sort;
		if (bets != null) {
			// The comparator reads the static sortOrder, which was just set above. The stored
			// order is kept even when bets is null, so the next sort uses it.
			Collections.sort(bets, new Comparator() {
				public int compare(Object o1, Object o2) {
					return compareBets((Bet) o1, (Bet) o2);
				}

				public int compareBets(Bet b1, Bet b2) {
					int result = 0;
					if (sortOrder == SortOrder.LEAGUE) {
						// Example: under LEAGUE, view orders 2 and 5 give -10, which puts the bet
						// with 2 first. Equal orders leave 0 for the Code step.
						result = b1.LeagueViewOrder > b2.LeagueViewOrder ? 10
								: b1.LeagueViewOrder == b2.LeagueViewOrder ? 0
										: -10;
					}

					if (result == 0 && sortOrder == SortOrder.DATE) {
						// Under DATE every bet needs a non-null BetCloseDate, since compareTo is
						// called on it.
						result = b1.BetCloseDate.compareTo(b2.BetCloseDate);
					}

					// Ties in the chosen order fall back to Code. With LEAGUE, equal
					// LeagueViewOrder goes straight to Code, because the DATE step only runs for
					// DATE. For any other order, Code is the only key.
					result = result == 0 ? b1.Code < b2.Code ? -10 : 10
							: result;
					return result;
				}
			});
			// The sorted list is stored under currentGroup, so bets must belong to the current
			// group when this runs.
			betsByGroup.put(currentGroup, bets);
		}
	}

	public static ArrayList<Bet> sortBetsById(ArrayList<Bet> b) {
		Collections.sort(b, new Comparator() {
			public int compare(Object o1, Object o2) {
				return compareBets((Bet) o1, (Bet) o2);
			}

			public int compareBets(Bet b1, Bet b2) {
				// Split lists hold one row per odd, so several rows share a BetId. Ties are broken
				// by game type view order, then game type id, then Value. This keeps one event's
				// odds together in a fixed order. The list is sorted in place and the same list is
				// returned.
				int result = b1.BetId > b2.BetId ? 1 : b1.BetId == b2.BetId ? 0
						: -1;
				if (result == 0)
					result = b1.GameTypeViewOrder > b2.GameTypeViewOrder ? 1
							: b1.GameTypeViewOrder == b2.GameTypeViewOrder ? 0
									: -1;
				if (result == 0)
					result = b1.GameTypeId > b2.GameTypeId ? 1 : b1.GameTypeId == b2.GameTypeId ? 0
									: -1;
				if (result == 0)
					result = Float.compare(b1.Value, b2.Value);
				return result;
			}
		});

		return b;
	}

	public static void loadBetTypes(final Callback callback) {
		BetTypeRequest request = new BetTypeRequest();
		// Always requests. reloadBetList calls this while betTypes is null, and the reply replaces
		// betTypes.
		RestClient.post(request, BetType.class,
				new Callback<ArrayList<BetType>>() {
					@Override
					public void onSuccess(ArrayList<BetType> response) {
						super.onSuccess(response);
						Log.v("ELSAVO ", "BetTypes Loaded -  Size  : " + response.size());
						betTypes = response;
						callback.onSuccess(response);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	public static void loadPopularBets(final SportType sportType,
			final Callback callback) {
		WhatTheyPlayRequest request = new WhatTheyPlayRequest();
		// ALL and null both send a null eventtype, but they are cached under separate keys. Cached
		// data is delivered first, and a fresh request always follows.
		if (sportType == SportType.ALL || sportType == null) {
			request.eventtype = null;
		} else {
			// Example: a sport whose getCode() returns 1 sends the text "1".
			request.eventtype = Integer.toString(sportType.getCode());
		}

		if (popularBets.get(sportType) != null) {
			callback.onSuccess(popularBets.get(sportType));
		}
		RestClient.post(request, PopularBet.class,
				new Callback<ArrayList<PopularBet>>() {
					@Override
					public void onSuccess(ArrayList<PopularBet> response) {
						super.onSuccess(response);
						// The reply is cached under the sportType as passed, so the next call for
						// it delivers this list first.
						popularBets.put(sportType, response);
						callback.onSuccess(response);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	public static void loadTopSellers(final SportType sportType,
			final Callback callback) {
		if (topSellerBets.get(sportType) != null) {
			callback.onSuccess(topSellerBets.get(sportType));
		}
		TopSellersRequest request = new TopSellersRequest();
		// Sport types not listed here leave populareventtype at the request's default. The cache
		// key is the sportType as passed, null included.
		if (sportType == SportType.ALL || sportType == null) {
			// These four cases send SportFilter values rather than SportType codes.
			request.populareventtype = Integer.toString(SportFilter.ALL
					.getValue());
		} else if (sportType == SportType.SOCCER) {
			request.populareventtype = Integer.toString(SportFilter.SOCCER
					.getValue());
		} else if (sportType == SportType.BASKETBALL) {
			request.populareventtype = Integer.toString(SportFilter.BASKETBALL
					.getValue());
		} else if (sportType == SportType.VOLLEYBALL) {
			request.populareventtype = Integer.toString(SportFilter.VOLLEYBALL
					.getValue());
		}
		RestClient.post(request, TopSellerBet.class,
				new Callback<ArrayList<TopSellerBet>>() {
					@Override
					public void onSuccess(ArrayList<TopSellerBet> response) {
						super.onSuccess(response);
						topSellerBets.put(sportType, response);
						// League counts are rebuilt from each fresh reply, but not from the cached
						// delivery above.
						updateTopSellerLeagues(sportType, response);
						callback.onSuccess(response);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	public static void updateTopSellerLeagues(SportType sportType,
			ArrayList<TopSellerBet> response) {
		if (topSellerLeagueCounts == null) {
			topSellerLeagueCounts = new HashMap();
		}
		// The sport's list is always rebuilt from scratch. For example, bets in leagues 5, 5 and 7
		// give two entries, with counts 2 and 1.
		if (topSellerLeagueCounts.get(sportType) == null) {
			topSellerLeagueCounts.put(sportType, new ArrayList<League>());
		} else {
			topSellerLeagueCounts.remove(sportType);
			topSellerLeagueCounts.put(sportType, new ArrayList<League>());
		}

		for (int i = 0; i < response.size(); i++) {
			TopSellerBet bet = response.get(i);
			League league = findTopSellerLeague(bet.LeagueId, sportType);
			if (league != null) {
				league.LeagueCount++;
				league = findTopSellerLeague(bet.LeagueId, sportType);
			} else {
				league = new League();
				league.LeagueCount = 1;
				// The first bet seen for a league supplies its BetTypeId and name.
				league.BetTypeId = bet.BetTypeId;
				league.LeagueId = bet.LeagueId;
				league.tr_LeagueName = bet.LeagueName;
				topSellerLeagueCounts.get(sportType)
						.add(league);
			}
		}
	}

	/**
	 * Matches on LeagueId only. updateTopSellerLeagues puts the sport's list in the map before
	 * calling this, which keeps the get() below from returning null.
	 */
	private static League findTopSellerLeague(int leagueId, SportType sportType) {
		if (topSellerLeagueCounts != null && topSellerLeagueCounts.size() > 0) {
			if (topSellerLeagueCounts.get(sportType)
					.size() > 0) {
				for (int i = 0; i < topSellerLeagueCounts
						.get(sportType).size(); i++) {
					League league = topSellerLeagueCounts
							.get(sportType).get(i);
					if (league.LeagueId == leagueId) {
						return league;
					}
				}
			}
		}

		return null;
	}

	public static void loadPredefinedCoupons(final Callback callback) {
		PredefinedCouponRequest request = new PredefinedCouponRequest();
		// status 1 and type eventbet are sent on every call. The cached list is served first and
		// then replaced by the fresh reply.
		request.status = 1;
		request.type = "eventbet";
		if (predefinedCoupons != null) {
			callback.onSuccess(predefinedCoupons);
		}
		RestClient.post(request, PredefinedCoupon.class,
				new Callback<ArrayList<PredefinedCoupon>>() {
					@Override
					public void onSuccess(ArrayList<PredefinedCoupon> response) {
						super.onSuccess(response);
						predefinedCoupons = response;
						callback.onSuccess(response);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	public static ArrayList<BetType> getBetTypes() {
		// Null until loadBetTypes succeeds.
		return betTypes;
	}

	/**
	 * Called only for the four main sports after their list reloads.
	 */
	static void updateLeagueCounts(SportType sportType, ArrayList<Bet> newBets) {
		int i;
		// The existing list is kept rather than rebuilt. Entries for this sport are reset to 0 and
		// then recounted, so a league missing from the new bets stays in the list with count 0.
		if (betLeagueCounts.get(sportType) == null) {
			// A new list starts empty, so every bet in the first load adds or increments an entry.
			betLeagueCounts.put(sportType, new ArrayList<League>());
		} else {
			for (i = 0; i < betLeagueCounts
					.get(sportType).size(); i++) {
				if (betLeagueCounts
						.get(sportType).get(i).BetTypeId == sportType.getCode()) {
					betLeagueCounts
							.get(sportType).get(i).LeagueCount = 0;
				}
			}
		}

		i = 0;
		while (i < newBets.size()) {
			Bet bet = newBets.get(i);
			int index = findLeagueIndex(bet.LeagueId, sportType);
			// findLeagueIndex returns -1 when no entry matches both ids, so a bet whose league
			// entry carries another BetTypeId adds a new entry.
			if (index <= -1
					|| betLeagueCounts.get(sportType)
							.get(index) == null) {
				League league = new League();
				league.LeagueCount = 1;
				league.BetTypeId = bet.BetTypeId;
				league.LeagueId = bet.LeagueId;
				league.tr_LeagueName = bet.LeagueName;
				betLeagueCounts.get(sportType).add(league);
			} else {
				// Example: with league 5 already listed at count 3 and new bets in leagues 5, 5
				// and 7, league 5 ends at 2 and a new entry for 7 starts at 1.
				betLeagueCounts.get(sportType)
						.get(index).LeagueCount++;
			}

			i++;
		}
	}

	/**
	 * Matches on both BetTypeId and LeagueId. The sport's list must already exist in the map, or
	 * the size() call below dereferences null. updateLeagueCounts creates it first.
	 */
	private static int findLeagueIndex(int leagueId, SportType sportType) {
		if (betLeagueCounts != null && betLeagueCounts.size() > 0) {
			if (betLeagueCounts.get(sportType).size() > 0) {
				for (int i = 0; i < betLeagueCounts
						.get(sportType).size(); i++) {
					League league = betLeagueCounts
							.get(sportType).get(i);
					if (league.BetTypeId == sportType.getCode()
							&& league.LeagueId == leagueId) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	public static void loadLiveScores(final SportType bettype,
			final Callback callback) {
		LiveScoreRequest request = new LiveScoreRequest();
		// bettype is dereferenced here, so it must be non-null; this method always sends scoretype
		// 1.
		request.bettypeid = bettype.getCode();
		request.scoretype = 1;
		RestClient.post(request, LiveScore.class,
				new Callback<ArrayList<LiveScore>>() {
					@Override
					public void onSuccess(ArrayList<LiveScore> response) {
						super.onSuccess(response);
						updateLiveScores(bettype, response);
						// League counts are not recomputed on this path, and the callback gets the
						// raw reply rather than the cached list.
						callback.onSuccess(response);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	static void updateLiveScores(SportType sportType,
			ArrayList<LiveScore> response) {
		// Only scores already cached are updated, matched by ProviderBetId. Finished entries are
		// never touched. Scores in the response that are not in the cache are ignored, so the
		// cached list never grows here.
		if (response != null && liveScores.get(sportType) != null) {
			int l = liveScores.get(sportType).size();
			for (int i = 0; i < l; i++) {
				if (!liveScores
						.get(sportType).get(i).isFinished()) {
					int id = liveScores
							.get(sportType).get(i).ProviderBetId;
					for (int j = 0; j < response.size(); j++) {
						// Example: cached ids 10 (running) and 11 (finished) with reply ids 10, 11
						// and 12; only 10 is updated.
						if (response.get(j).ProviderBetId == id) {
							liveScores
									.get(sportType).get(i)
									.updateScore(response.get(j));
							break;
						}
					}
				}
			}
		}
	}

	public static void loadLiveScoresCached(final SportType bettype,
			final Callback callback) {
		LiveScoreRequest request = new LiveScoreRequest();
		request.bettypeid = bettype.getCode();
		request.scoretype = 7;
		// With a cache, only the scoretype 1 update runs through loadLiveScores. This request, and
		// the league recount, are only used for the first load of a sport.
		if (liveScores.get(bettype) != null) {
			// The cached branch hands the callback to loadLiveScores, so the caller gets the raw
			// update reply, not the cached list.
			loadLiveScores(bettype, callback);
		} else {
			RestClient.post(request, LiveScore.class,
					new Callback<ArrayList<LiveScore>>() {
						@Override
						public void onSuccess(ArrayList<LiveScore> response) {
							super.onSuccess(response);
							// The first full reply becomes the cached list itself, so later
							// updateLiveScores calls change these same objects.
							liveScores.put(bettype, response);
							updateLiveLeagues(bettype, response);
							callback.onSuccess(response);
						}

						@Override
						public void onError(ServiceException response) {
							super.onError(response);
							callback.onError(response);
						}
					});
		}
	}

	public static void loadLiveScoreDetail(final int providerbetid,
			final Callback callback) {
		LiveScoreDetailRequest request = new LiveScoreDetailRequest();
		// Always requests and never stores the reply, so callers of loadLiveScoreDetailOdds must
		// set liveScoreDetail themselves.
		request.providerbetid = providerbetid;
		RestClient.post(request, LiveScoreDetail.class,
				new Callback<LiveScoreDetail>() {
					@Override
					public void onSuccess(LiveScoreDetail response) {
						super.onSuccess(response);
						callback.onSuccess(response);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	public static void loadLiveScoreDetailOdds(final Callback callback) {
		LiveScoreDetailOddsRequest request = new LiveScoreDetailOddsRequest();
		// liveScoreDetail must be set before this call.
		request.betid = liveScoreDetail.BetId;
		request.status = liveScoreDetail.Status;
		RestClient.post(request, LiveScoreDetailOdds.class,
				new Callback<LiveScoreDetailOdds>() {
					@Override
					public void onSuccess(LiveScoreDetailOdds response) {
						super.onSuccess(response);
						Log.v("ELSAVO ", "BetDetail Loaded -  Size  : " + response);
						callback.onSuccess(response);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	/**
	 * Rebuilds the live league counts for one sport from a full score list, using the same
	 * counting as the top sellers.
	 */
	public static void updateLiveLeagues(SportType sportType, ArrayList<LiveScore> response) {
		if (liveLeagueCounts == null) {
			liveLeagueCounts = new HashMap();
		}
		if (liveLeagueCounts.get(sportType) == null) {
			liveLeagueCounts.put(sportType, new ArrayList<League>());
		} else {
			liveLeagueCounts.remove(sportType);
			liveLeagueCounts.put(sportType, new ArrayList<League>());
		}

		// Unlike updateLeagueCounts, entries match on LeagueId alone, so a league seen under two
		// BetTypeIds counts once, under the first one's BetTypeId.
		for (int i = 0; i < response.size(); i++) {
			LiveScore bet = response.get(i);
			League league = findLiveLeague(bet.LeagueId, sportType);
			if (league != null) {
				league.LeagueCount++;
			} else {
				league = new League();
				league.LeagueCount = 1;
				league.BetTypeId = bet.BetTypeId;
				league.LeagueId = bet.LeagueId;
				league.tr_LeagueName = bet.LeagueName;
				liveLeagueCounts.get(sportType).add(league);
			}
		}

		// LeagueSelection gets this map by reference, so later changes to liveLeagueCounts show up
		// there. This holds unless the field is replaced by a new map.
		LeagueSelection.leaguesBySport = liveLeagueCounts;
	}

	private static League findLiveLeague(int leagueId, SportType sportType) {
		if (liveLeagueCounts != null && liveLeagueCounts.size() > 0) {
			// Returns null while the sport's list is still empty, which holds for the first score
			// of each rebuild.
			if (liveLeagueCounts.get(sportType).size() > 0) {
				for (int i = 0; i < liveLeagueCounts
						.get(sportType).size(); i++) {
					League league = liveLeagueCounts
							.get(sportType).get(i);
					if (league.LeagueId == leagueId) {
						return league;
					}
				}
			}
		}

		return null;
	}

	public static void addNotifiedBet(Integer betId) {
		final int deviceId = GcmRegistrar
				.getBackEndDeviceId();

		final MemberNotificationEventBet bet = new MemberNotificationEventBet();
		bet.DeviceId = deviceId;
		bet.MemberId = currentMember == null ? 0 : currentMember.MemberId;
		bet.BetId = betId;

		// A logged-in member's id is stored locally only after the server returns true. A guest's
		// id is stored locally without any request. Nothing here prevents duplicates.
		if (currentMember != null) {
			ToggleMemberNotificationEventBetsRequest request = new ToggleMemberNotificationEventBetsRequest();
			request.memberid = currentMember.MemberId;
			request.deviceid = deviceId;
			request.betid = betId;
			request.isdelete = false;
			RestClient.post(request, Boolean.class, new Callback<Boolean>() {
				@Override
				public void onSuccess(Boolean response) {
					super.onSuccess(response);
					// A false reply leaves notifiedBetIds unchanged.
					if (response) {
						notifiedBetIds.add(bet.BetId);
					}
				}

				@Override
				public void onError(ServiceException response) {
					// The method takes no callback, so a failure reaches only super.onError and
					// the id is not added.
					super.onError(response);
				}
			});
		} else {
			notifiedBetIds.add(bet.BetId);
		}
	}

	/**
	 * A logged-in member's removal is made local only after the server returns true. For a guest
	 * it is local only.
	 */
	public static void removeNotifiedBet(final Integer betId) {
		if (currentMember != null) {
			final int deviceId = GcmRegistrar
					.getBackEndDeviceId();
			ToggleMemberNotificationEventBetsRequest request = new ToggleMemberNotificationEventBetsRequest();
			request.memberid = currentMember.MemberId;
			request.deviceid = deviceId;
			request.betid = betId;
			request.isdelete = true;
			RestClient.post(request, Boolean.class, new Callback<Boolean>() {
				@Override
				public void onSuccess(Boolean response) {
					super.onSuccess(response);
					if (response) {
						// betId is an Integer, so this calls ArrayList.remove(Object) and removes
						// the value, not a position. Changing the parameter to int would switch to
						// remove(int) and delete whatever sits at that index.
						notifiedBetIds.remove(betId);
					}
				}

				@Override
				public void onError(ServiceException response) {
					// As in addNotifiedBet, a failure reaches no caller and the id stays in the
					// list.
					super.onError(response);
				}
			});
		} else {
			// Only the first occurrence is removed. addNotifiedBet never checks for duplicates, so
			// an id added twice stays notified after one removal.
			notifiedBetIds.remove(betId);
		}
	}

	public static Boolean isBetNotified(Integer betId) {
		// contains uses equals, so two distinct Integer objects with the same value match.
		return notifiedBetIds.contains(betId);
	}

	public static void verifyAndPlayCoupon(final Callback callback) {
		// The coupon is taken now, so slip edits made while verify is pending are not sent with
		// play.
		final ServiceEventCoupon coupon = CouponManager.buildCoupon();

		// Play is sent only after verify succeeds. It reuses the coupon built before verify, and
		// the verify response is discarded. A failure in either step goes to onError, and play is
		// never sent if verify fails.
		VerifyCouponRequest verifyCouponRequest = new VerifyCouponRequest();
		verifyCouponRequest.serviceEventCoupon = coupon;
		RestClient.post(verifyCouponRequest, ServiceEventCoupon.class,
				new Callback<ServiceEventCoupon>() {
					@Override
					public void onSuccess(ServiceEventCoupon response) {
						super.onSuccess(response);
						PlayCouponRequest playCouponRequest = new PlayCouponRequest();
						playCouponRequest.serviceEventCoupon = coupon;
						RestClient.post(playCouponRequest,
								ServiceEventCoupon.class,
								new Callback<ServiceEventCoupon>() {
									@Override
									public void onSuccess(
											ServiceEventCoupon response) {
										super.onSuccess(response);
										callback.onSuccess(response);
									}

									@Override
									public void onError(
											ServiceException response) {
										super.onError(response);
										callback.onError(response);
									}
								});
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	/**
	 * currentMember must be non-null. The list always covers the last seven days up to the server
	 * time.
	 */
	public static void loadMemberCoupons(String couponKind,
			final Callback callback) {
		MemberCouponRequest request = new MemberCouponRequest();
		// lastest false and an empty status go out on every call, with couponKind passed through
		// unchanged.
		request.memberid = currentMember.MemberId;
		request.lastest = false;
		request.status = "";
		request.couponkind = couponKind;
		// A new formatter is made on each call, so no SimpleDateFormat instance is shared between
		// calls.
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
		Calendar c = Calendar.getInstance();
		c.setTime(AppGlobals.getServerTime());
		// Subtracts 168 hours, which is 7 days. The MM/dd/yyyy format drops the time of day. For
		// example, a server time of day D at 10:00 gives startdate D−7 and enddate D, both in the
		// device's default time zone.
		c.add(Calendar.HOUR, -168);
		request.startdate = format.format(c.getTime());
		// getServerTime is read twice, so startdate and enddate come from separate reads.
		request.enddate = format.format(AppGlobals.getServerTime());
		RestClient.post(request, MemberCoupon.class,
				new Callback<ArrayList<MemberCoupon>>() {
					@Override
					public void onSuccess(ArrayList<MemberCoupon> response) {
						super.onSuccess(response);
						// Stored but never served from cache here, so every call requests again.
						memberCoupons = response;
						callback.onSuccess(response);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	public static void loadMemberCouponDetail(final String integrationId,
			final Callback callback) {
		MemberCouponDetailRequest request = new MemberCouponDetailRequest();
		// currentMember must be non-null; the events are passed through uncached.
		request.memberid = currentMember.MemberId;
		request.integrationid = integrationId;
		RestClient.post(request, MemberCouponEvent.class,
				new Callback<ArrayList<MemberCouponEvent>>() {

					@Override
					public void onSuccess(
							ArrayList<MemberCouponEvent> response) {
						super.onSuccess(response);
						callback.onSuccess(response);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	public static void loadMemberBankAccounts(final Callback callback) {
		MemberBankAccountsRequest request = new MemberBankAccountsRequest();
		request.memberid = currentMember.MemberId;
		RestClient.post(request, MemberBankAccount.class,
				new Callback<ArrayList<MemberBankAccount>>() {
					@Override
					public void onSuccess(
							ArrayList<MemberBankAccount> response) {
						super.onSuccess(response);
						ArrayList<MemberBankAccount> banks = new ArrayList<>();

						// Accounts with a null or empty IBAN are left out. bankAccounts is always
						// replaced with a non-null list, empty if nothing qualifies.
						// selectedBankAccount is not reset.
						if(response != null && response.size() > 0){
							for (int i = 0; i < response.size(); i++) {
									// Example: three accounts whose IBANs are non-empty, null and
									// empty leave one account in banks.
									if(response.get(i).IBAN != null && !response.get(i).IBAN.isEmpty()){
										banks.add(response.get(i));
									}
							}
						}

						// The caller and bankAccounts share this filtered list, not the server's
						// list.
						BetRepository.bankAccounts = banks;

						callback.onSuccess(banks);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}

	public static void loadMemberPaybackTransactions(final Callback callback) {
		MemberPaybackTransRequest request = new MemberPaybackTransRequest();
		// currentMember must be non-null; nothing is cached.
		request.memberid = currentMember.MemberId;
		RestClient.post(request, MemberPaybackTrans.class,
				new Callback<ArrayList<MemberPaybackTrans>>() {
					@Override
					public void onSuccess(
							ArrayList<MemberPaybackTrans> response) {
						super.onSuccess(response);
						callback.onSuccess(response);
					}

					@Override
					public void onError(ServiceException response) {
						super.onError(response);
						callback.onError(response);
					}
				});
	}
}
