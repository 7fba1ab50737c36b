package light.cycles.duel;

/**
 * Stand-in for the ad service's interstitial, which is not rebuilt here: no ad is drawn, each
 * call prints one log line.
 */
class AdmobInterstitial{
	static AdmobInterstitial GetAdmobInterstitial(String t_id){
		bb_std_lang.print("AdmobInterstitial.GetAdmobInterstitial "+t_id);
		return new AdmobInterstitial();
	}
	void ShowAd(){
		bb_std_lang.print("AdmobInterstitial.ShowAd");
	}
}
