package com.torsator.snakesplit;

/**
 * Stand-in for the ad service behind ITools: it shows no ad and prints one line for each call.
 */
public class AdsStandIn implements ITools {

	@Override
	public void showInterAd() {
		System.out.println("ads stand-in: interstitial ad requested");
	}

	@Override
	public void showBanner() {
		System.out.println("ads stand-in: banner requested");
	}
}
