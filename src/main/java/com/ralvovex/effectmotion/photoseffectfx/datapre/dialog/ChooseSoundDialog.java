/*
 * Lets the user pick a start and an end second of a music track with two seek bars, then reports
 * Play, Cancel or Use to a listener set through the setter. The constructor inflates the layout
 * and sizes both bars to the track length in whole seconds. Only then does it attach the bar
 * listeners, which keep the start and end fields and refresh the labels. While playing, the owner
 * updates the position label through setTimeSeek, and it calls completeSound when playback stops
 * to restore the play label that a Play click replaced. Cancel and Use close the dialog after
 * calling the listener.
 */
package com.ralvovex.effectmotion.photoseffectfx.datapre.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvovex.effectmotion.photoseffectfx.R;

import java.util.Locale;

/**
 * Music cut dialog. The start and the end of the cut are whole seconds over the track, from 0 to
 * its length, and the whole track is chosen at first. Play, Cancel and Use go to the listener.
 */
public class ChooseSoundDialog extends Dialog implements View.OnClickListener {

    private TextView tvSoundTitle, tvSoundPosition, tvSoundStart, tvSoundEnd;
    private SeekBar sbSoundStart, sbSoundEnd;
    private Button btnSoundPlay, btnSoundCancel, btnSoundUse;
    private String title;
    /**
     * Bounds of the cut, in seconds.
     */
    private int start, end;
    private RangerTimeSoundSelectDialogListenr rangerTimeSoundSelectDialogListenr;

    public ChooseSoundDialog(Context context, int durationMs, String title) {
        super(context);
        this.title = title;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_sound);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The buttons are the only way out, so a cut is either used or cancelled.
        setCancelable(false);
        start = 0;
        // Whole seconds, truncated: 95,500 ms gives 95, shown as 01:35, and a track under one
        // second gives 0 for both bounds.
        end = durationMs / 1000;

        tvSoundTitle = findViewById(R.id.tvSoundTitle);
        tvSoundPosition = findViewById(R.id.tvSoundPosition);
        tvSoundStart = findViewById(R.id.tvSoundStart);
        tvSoundEnd = findViewById(R.id.tvSoundEnd);
        sbSoundStart = findViewById(R.id.sbSoundStart);
        sbSoundEnd = findViewById(R.id.sbSoundEnd);
        btnSoundPlay = findViewById(R.id.btnSoundPlay);
        btnSoundCancel = findViewById(R.id.btnSoundCancel);
        btnSoundUse = findViewById(R.id.btnSoundUse);

        tvSoundTitle.setText(title);
        // The max is set before the progress, since setProgress clamps to the current max (100 by
        // default) and an end beyond 100 s would otherwise be cut to 100.
        sbSoundStart.setMax(end);
        sbSoundEnd.setMax(end);
        sbSoundStart.setProgress(start);
        sbSoundEnd.setProgress(end);
        // The listeners are not attached yet, so the initial values never pass through
        // onProgressChanged and the labels are filled here once.
        showRange();
        setTimeSeek(0, false);

        sbSoundStart.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A dragged start stays before the end.
                if (fromUser && progress >= end) {
                    // The programmatic setProgress calls this listener again with fromUser false,
                    // which stores the clamped value: with end 30, a drag to 30 leaves start at
                    // 29.
                    seekBar.setProgress(Math.max(end - 1, 0));
                    return;
                }
                start = progress;
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sbSoundEnd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A dragged end stays after the start.
                if (fromUser && progress <= start) {
                    // Same re-entry as the start bar: with start 10, a drag to 5 puts the end at
                    // 11, and Math.min keeps it within the bar's max.
                    seekBar.setProgress(Math.min(start + 1, seekBar.getMax()));
                    return;
                }
                end = progress;
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        btnSoundPlay.setOnClickListener(this);
        btnSoundCancel.setOnClickListener(this);
        btnSoundUse.setOnClickListener(this);
    }

    public void setRangerTimeSoundSelectDialogListenr(RangerTimeSoundSelectDialogListenr rangerTimeSoundSelectDialogListenr) {
        this.rangerTimeSoundSelectDialogListenr = rangerTimeSoundSelectDialogListenr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSoundPlay:
                // The label changes to replay even when no listener is set, and only completeSound
                // changes it back.
                btnSoundPlay.setText(R.string.sound_replay);
                if (rangerTimeSoundSelectDialogListenr != null) {
                    rangerTimeSoundSelectDialogListenr.clickPlay(start, end);
                }
                break;
            case R.id.btnSoundCancel:
                if (rangerTimeSoundSelectDialogListenr != null) {
                    rangerTimeSoundSelectDialogListenr.clickCancel();
                }
                dismiss();
                break;
            case R.id.btnSoundUse:
                if (rangerTimeSoundSelectDialogListenr != null) {
                    // start and end are whole seconds widened to long, and the dialog's title is
                    // passed as the file name.
                    rangerTimeSoundSelectDialogListenr.clickUseSoundCut(start, end, title);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the play position. With isEnd the value is the end of the cut in seconds, otherwise
     * the player's position in milliseconds.
     */
    public void setTimeSeek(long value, boolean isEnd) {
        // Milliseconds are truncated to whole seconds, so 61,999 ms shows 01:01.
        long seconds = isEnd ? value : value / 1000;
        tvSoundPosition.setText(formatSeconds(seconds));
    }

    /**
     * Playback of the cut has ended, so the play button starts it again.
     */
    public void completeSound() {
        btnSoundPlay.setText(R.string.sound_play);
    }

    private void showRange() {
        tvSoundStart.setText("Start " + formatSeconds(start));
        tvSoundEnd.setText("End " + formatSeconds(end));
    }

    private String formatSeconds(long seconds) {
        // Minutes are not wrapped into hours, so 3,725 s gives 62:05, and Locale.US keeps the
        // digits ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public interface RangerTimeSoundSelectDialogListenr {
        void clickPlay(int start, int end);

        void clickCancel();

        void clickUseSoundCut(long start, long end, String fileName);
    }
}
