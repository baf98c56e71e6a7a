/*
 * Shows an indeterminate loading dialog and dismisses it later on the main thread.
 * createMaterialDialog builds and shows the dialog directly, so it has to be called on the UI
 * thread. dismissMaterialDialog can be called from any thread, because it posts its work to a
 * Handler bound to the context's main looper.
 */
package com.welrerio.goudon.unit;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MaterialDialogSet extends Application {


    public   MaterialDialog.Builder builder;
    public   MaterialDialog dialog;
    private Context context;
    private final Handler handler;

    public void createMaterialDialog(){

        // Each call replaces builder and dialog, so only the most recently shown dialog can be
        // dismissed afterwards.
        builder = new MaterialDialog.Builder(context)
                 .title("Loading...")
                .content("please wait  ")
                  .progress(true, 0);
        dialog = builder.build();
        dialog.show();

    }



    public MaterialDialogSet(Context c){
  
       context = c;
      // Binding to the main looper makes posted runnables run on the UI thread, whatever thread
      // calls dismissMaterialDialog.
      this.handler = new Handler(context.getMainLooper());


    }

    public void dismissMaterialDialog(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The null checks cover a dismiss request that arrives before createMaterialDialog
                // has ever run.
                if(builder != null && dialog!= null){
                    if(dialog.isShowing()){
                        // A RuntimeException from dismiss is caught here so that the posted
                        // runnable cannot throw on the main thread.
                        try {
                            dialog.dismiss();
                        } catch(RuntimeException e) {
                            StringWriter sw = new StringWriter();
                            e.printStackTrace(new PrintWriter(sw));
                        }
                    }
                }

            }
        });


    }

    private void runOnUiThread(Runnable r){
        handler.post(r);
    }
}
