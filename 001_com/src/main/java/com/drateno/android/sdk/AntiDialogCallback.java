/*
 * Builds and shows modal alert dialogs with up to three buttons, each wired to its own click
 * listener. Every overload passes its arguments on to the seven-argument version that takes a
 * Context. The overloads without a Context use the static Yodo1SampleAnti.activity, so that field
 * has to be set first; Yodo1SampleAnti.Init sets it. Overloads without a title pass an empty
 * message, and two-button overloads pass null for the third button's label and listener.
 */
package com.drateno.android.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AntiDialogCallback {

    public static void showDialog(String btn1,
                                  DialogInterface.OnClickListener listener1,
                                  String btn2,
                                  DialogInterface.OnClickListener listener2,
                                  String btn3,
                                  DialogInterface.OnClickListener listener3){
        showDialog(Yodo1SampleAnti.activity,"",btn1,listener1,btn2,listener2,btn3,listener3);
    }

    public static void showDialog(String btn1,
                                  DialogInterface.OnClickListener listener1,
                                  String btn2,
                                  DialogInterface.OnClickListener listener2){
        showDialog(Yodo1SampleAnti.activity,"",btn1,listener1,btn2,listener2,null,null);
    }

    /**
     * The parameter order differs from the other overloads: both labels come before both
     * listeners. They are rearranged here into label/listener pairs for the forwarding call.
     */
    public static void showDialog(Context context,String btn1,
                                  String btn2,
                                  DialogInterface.OnClickListener listener1,
                                  DialogInterface.OnClickListener listener2){
        showDialog(context,"",btn1,listener1,btn2,listener2,null,null);
    }

    public static void showDialog(Context context,String title,
                                  String btn1,
                                  String btn2,
                                  DialogInterface.OnClickListener listener1,
                                  DialogInterface.OnClickListener listener2){
        showDialog(context,title,btn1,listener1,btn2,listener2,null,null);
    }

    public static void showDialog(Context context,String title,String btn1,
                                  DialogInterface.OnClickListener listener1,
                                  String btn2,
                                  DialogInterface.OnClickListener listener2,
                                  String btn3,
                                  DialogInterface.OnClickListener listener3){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // With setCanceledOnTouchOutside(false) below, neither the back key nor a tap outside
        // closes the dialog, so it can only be closed by pressing a button.
        builder.setCancelable(false);
        // The title argument is shown as the dialog message, not as a window title.
        builder.setMessage(title);
        // btn1 becomes the positive button, btn2 the negative button and btn3 the neutral button.
        builder.setPositiveButton(btn1, listener1);
        builder.setNegativeButton(btn2, listener2);
        builder.setNeutralButton(btn3, listener3);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showDialog(String title,String btn1,
                                  DialogInterface.OnClickListener listener1,
                                  String btn2,
                                  DialogInterface.OnClickListener listener2){
        showDialog(Yodo1SampleAnti.activity,title,btn1,listener1,btn2,listener2,null,null);
    }

    public static void showDialog(String title,String btn1,
                                  DialogInterface.OnClickListener listener1,
                                  String btn2,
                                  DialogInterface.OnClickListener listener2,
                                  String btn3,
                                  DialogInterface.OnClickListener listener3){
        showDialog(Yodo1SampleAnti.activity,title,btn1,listener1,btn2,listener2,btn3,listener3);
    }
}
