/*
 * Serves as the starting screen. Four cards open the playlist screen, this app's store page, and
 * two other packages, each launched directly if installed and otherwise shown in the store.
 * onCreate also starts the OneSignal push SDK, loads a banner ad, and asks the consent library for
 * the user's ad-consent status. When that status is unknown for a user who is or may be in the
 * EEA, onCreate builds a consent form into the shared consentForm field, and the form's load
 * callback shows it through showConsentForm. The options menu repeats the routing used by the
 * other screens.
 */
package com.ray.faycelsghir;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.onesignal.OneSignal;

import java.net.MalformedURLException;
import java.net.URL;

public class Home extends AppCompatActivity {

    CardView ringtonesCard, rateCard, settingsCard, myStoreCard;
    Intent mainIntent;
    private AdView adView;
    /**
     * Assigned only in the UNKNOWN consent branch of onCreate, and read by showConsentForm once
     * the form has loaded.
     */
    ConsentForm consentForm;
    /**
     * Called from the form's loaded callback, which can arrive after the user has left. The
     * isFinishing check skips showing a window for an activity that is being torn down.
     */
    private void showConsentForm() {
        if (!isFinishing()) {
            Log.d("MainActivity ----- : ","show ok");
            consentForm.show();
        }
    }
    @Override
    public void onBackPressed() {
        // Back opens the device home screen instead of finishing, so this activity remains in its
        // task rather than being destroyed.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        final RelativeLayout ll = (RelativeLayout) findViewById(R.id.ll);

        ringtonesCard = (CardView) findViewById(R.id.rigngtonesList);
        rateCard = (CardView) findViewById(R.id.rateMe);
        settingsCard = (CardView) findViewById(R.id.settings);
        myStoreCard = (CardView) findViewById(R.id.myStore);

        // Built once and reused by every tap on the list card.
        mainIntent = new Intent(this, MainActivity.class);

        ringtonesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(mainIntent);
            }
        });
        rateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The market: URI targets the store listing for this app's own package. Without a
                // store app, startActivity throws and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myApp = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myApp);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Home.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                }
            }
        });
        settingsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //  open the second application

                String appName = "com.example.artistapp";

                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launchable activity, and that null selects the store fallback below.
                Intent i = getPackageManager()
                        .getLaunchIntentForPackage(appName);
                if (i != null) {
                    // NEW_TASK makes the other app open in its own task rather than on top of this
                    // one.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    //if the app is not installed send the user to Play store to download
                    i = new Intent(Intent.ACTION_VIEW);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setData(Uri.parse("market://details?id=" + appName));
                }
                // The try covers the store fallback: if nothing handles the market: URI, the user
                // gets a toast rather than a crash.
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Home.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                }
            }
        });
        myStoreCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //  open the second application

                String appName = "com.rai.maghreb.united";

                // Uses the same launch-or-store logic as the card above, for a different package.
                Intent i = getPackageManager()
                        .getLaunchIntentForPackage(appName);
                if (i != null) {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    //if the app is not installed send the user to Play store to download
                    i = new Intent(Intent.ACTION_VIEW);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setData(Uri.parse("market://details?id=" + appName));
                }
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Home.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Push setup. Notifications that arrive while the app is in the foreground are shown as
        // system notifications, and the device is unsubscribed when the user turns notifications
        // off.
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);

        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();


        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);



        // The consent update runs asynchronously, and its listener decides whether a form is
        // needed. Nothing here waits for it, so the banner request above has already been made by
        // then.
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.d("MainActivity ----- : ","onConsentInfoUpdated");


                // Known statuses are written back to the consent store unchanged; only UNKNOWN
                // leads to the form or to a default.
                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d("MainActivity ----- : ","PERSONALIZED");
                        ConsentInformation.getInstance(Home.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                        break;
                    case NON_PERSONALIZED:
                        Log.d("MainActivity ----- : ","NON_PERSONALIZED");
                        ConsentInformation.getInstance(Home.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        break;
                    case UNKNOWN:
                        Log.d("MainActivity ----- : ","UNKNOWN");
                        // Users who may be in the EEA get a form offering personalised and
                        // non-personalised ads. Everyone else is set to PERSONALIZED without being
                        // asked.
                        if (ConsentInformation.getInstance(Home.this).isRequestLocationInEeaOrUnknown()) {
                            URL privacyUrl = null;
                            try {
                                privacyUrl = new URL("https://sample-studio.example/app-privacy-policy");
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            // Building the form does not show it: load() fetches it, and
                            // onConsentFormLoaded then shows it through showConsentForm.
                            consentForm = new ConsentForm.Builder(Home.this, privacyUrl)
                                    .withListener(new ConsentFormListener() {
                                        @Override
                                        public void onConsentFormLoaded() {
                                            Log.d("MainActivity ----- : ","onConsentFormLoaded");
                                            // Consent form loaded successfully.
                                            showConsentForm();
                                        }

                                        @Override
                                        public void onConsentFormOpened() {
                                            Log.d("MainActivity ----- : ","onConsentFormOpened");
                                            // Consent form was displayed.
                                        }

                                        @Override
                                        public void onConsentFormClosed(
                                                ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                            Log.d("MainActivity ----- : ","onConsentFormClosed");
                                            // Consent form was closed.
                                        }

                                        @Override
                                        public void onConsentFormError(String errorDescription) {
                                            Log.d("MainActivity ----- : ","onConsentFormError");
                                            Log.d("MainActivity ----- : ", errorDescription);
                                            // Consent form error.
                                        }
                                    })
                                    .withPersonalizedAdsOption()
                                    .withNonPersonalizedAdsOption()
                                    .build();
                            consentForm.load();
                        }else{
                            Log.d("MainActivity ----- : ","PERSONALIZED else" );
                            // This is also where the default for non-EEA users is stored,
                            // replacing UNKNOWN.
                            ConsentInformation.getInstance(Home.this).setConsentStatus(ConsentStatus.PERSONALIZED);}
                        break;
                }
            }
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.d("MainActivity ----- : ","onFailedToUpdateConsentInfo");
                Log.d("MainActivity ----- : ",errorDescription);
                // User's consent status failed to update.
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the same option menu that the other activities use.
        getMenuInflater().inflate(R.menu.option_menu, menu);

        return super.onCreateOptionsMenu(menu);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Menu items mirror the card actions. Share breaks rather than returning, so its result
        // comes from super.onOptionsItemSelected.
        switch (item.getItemId()) {
            case R.id.rateMe:
            {

                // Same store-page logic as the rate card.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myApp = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myApp);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Home.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                }

                return true;

            }

            // Sends a plain-text message from resources through the system chooser, so the user
            // picks the receiving app every time.
            case R.id.mShare:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.text_share_button));
                startActivity(Intent.createChooser(intent, getString(R.string.title_share_button)));


                break;
            case R.id.moreAds:
                Intent moreIntent = new Intent(Home.this, MoreAds.class);
                Home.this.startActivity(moreIntent);
                return true;


            case R.id.PrivacyPolicy:
                String url = "http://sample-studio.example/privacy-policy";

                // Opens the privacy-policy page in whatever app handles web links.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                return true;

            case R.id.about:

                Intent about = new Intent(Home.this, AboutApp.class);
                startActivity(about);
                return true;


        }
        // Items not matched above, and Share after its break, end in the default handling.
        return super.onOptionsItemSelected(item);
    }

}
