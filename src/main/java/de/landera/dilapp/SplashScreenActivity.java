package de.landera.dilapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import de.landera.dilapp.helper.exceptions.MyUncaughtExceptionHandler;
import de.landera.dilapp.home.HomeActivity;

public class SplashScreenActivity extends Activity {
    
    /**
     * Static, so it outlives this activity instance; each start of the splash resets it.
     */
    private static boolean mIsBackButtonPressed;
    private static Activity currentActivity;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(this));
        mIsBackButtonPressed = false;
        currentActivity = this;
        setContentView(R.layout.splash_screen_activity);
        SplasScreenWaiterTask waiterTask = new SplasScreenWaiterTask();
        // Waits 3000 ms in the background before closing, once per start of the splash.
        waiterTask.execute(3000);
    }
    
    public static void closeAfterLoading(){
        currentActivity.finish();
        if(!mIsBackButtonPressed){
            Intent intent = new Intent(currentActivity, HomeActivity.class);
            currentActivity.startActivity(intent);
          }
    }
    
    private class SplasScreenWaiterTask extends AsyncTask<Integer, Integer, String>{

        @Override
        protected String doInBackground(Integer... waittime) {
            try {
                Thread.sleep(waittime[0]);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            // on the main thread, where Back sets the flag
            closeAfterLoading();
        }

    }
    
    @Override
    public void onBackPressed(){
        mIsBackButtonPressed = true;
        super.onBackPressed();
    }

}
