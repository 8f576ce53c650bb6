/*
 * An activity with no lifecycle code, holding only a Handler and a string map.
 */
package com.fennolor.fastscreen.phone.shell;

import android.app.Activity;
import android.os.Handler;

import java.util.HashMap;

public class ShellActivity extends Activity {


    Handler handler = new Handler();

     HashMap<String, String> map=new HashMap<>();


}
