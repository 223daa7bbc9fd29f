/*
 * Shows one row per JcAudio in a fixed list, each with its title and a progress bar, and keeps the
 * played fraction for each position in an array sized once from the list. updateProgress finds the
 * track with indexOf, stores its fraction and redraws only that row. onBindViewHolder then scales
 * the stored fraction to the bar's maximum. Row taps go to the one listener set through
 * setOnItemClickListener.
 */
package com.ray.faycelsghir;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.model.JcAudio;

import java.util.List;

/**
 * The playlist's rows: each track's title and how much of it has played.
 */
public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<JcAudio> audios;
    private final float[] progress;
    private OnItemClickListener onItemClickListener;

    public AudioAdapter(List<JcAudio> audios) {
        this.audios = audios;
        // One slot per track, all 0 at start; a slot matches its track only while the list keeps
        // this size and order.
        this.progress = new float[audios.size()];
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Sets the track's row to the fraction played, from 0 to 1, and redraws that row alone. */
    public void updateProgress(JcAudio audio, float fraction) {
        // indexOf compares with equals; a track not in the list gives -1, and the array store then
        // throws.
        int position = audios.indexOf(audio);
        progress[position] = fraction;
        notifyItemChanged(position);
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_item, parent, false);
        final AudioViewHolder holder = new AudioViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it follows rows that moved since
                // the holder was made; a listener must be set before the first tap.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, int position) {
        holder.title.setText(audios.get(position).getTitle());
        // For example, 0.4 on a bar whose max is 1000 gives 400.
        holder.progress.setProgress(Math.round(progress[position] * holder.progress.getMax()));
    }

    @Override
    public int getItemCount() {
        return audios.size();
    }

    static class AudioViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final ProgressBar progress;

        AudioViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            progress = itemView.findViewById(R.id.progress);
        }
    }
}
