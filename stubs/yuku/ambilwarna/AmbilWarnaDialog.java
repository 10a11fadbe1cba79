// Stand-in for the AmbilWarna colour picker library: a dialog with red, green and blue bars over a
// preview of the colour; OK hands the colour to the listener, Cancel tells it so.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class AmbilWarnaDialog {
    public interface OnAmbilWarnaListener {
        void onCancel(AmbilWarnaDialog dialog);

        void onOk(AmbilWarnaDialog dialog, int color);
    }

    private final AlertDialog dialog;
    private final SeekBar[] channels = new SeekBar[3];
    private final View preview;

    public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96));
        int[] values = { Color.red(color), Color.green(color), Color.blue(color) };
        for (int i = 0; i < 3; i++) {
            channels[i] = new SeekBar(context);
            channels[i].setMax(255);
            channels[i].setProgress(values[i]);
            channels[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    preview.setBackgroundColor(getColor());
                }

                public void onStartTrackingTouch(SeekBar bar) {
                }

                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            layout.addView(channels[i]);
        }
        preview.setBackgroundColor(getColor());
        final AmbilWarnaDialog self = this;
        // Dismissing with back or an outside tap tells the listener nothing here, whereas the
        // library's dialog also calls onCancel then.
        dialog = new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        listener.onOk(self, getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(self);
                    }
                }).create();
    }

    private int getColor() {
        return Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
    }

    public void show() {
        dialog.show();
    }
}
