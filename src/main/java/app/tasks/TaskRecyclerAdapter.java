/*
 * Shows finished FileTask entries in a RecyclerView, using the same row layout as the task list
 * with its cancel area hidden. onBindViewHolder goes through bindItem to the holder's bind, which
 * reads the task at that position from the list given to the constructor. The list is kept by
 * reference, so changes the caller makes to it show once the adapter is notified. A SUCCESS task
 * is shown with its path, and with an open area while its file still exists. Every other state is
 * drawn as failed. Clicks on the primary and secondary areas go to the RecyclerActionListener.
 */
package app.tasks;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galvolix.videocrop.R;
import app.media3.SingleClickListener;
import app.sdk.FileUriHelper;
import app.transfer.FileTask;

import java.io.File;
import java.util.List;

public class TaskRecyclerAdapter extends RecyclerView.Adapter
{
  private List tasks;
  private RecyclerActionListener listener;

  public TaskRecyclerAdapter(List tasks)
  {
    // Keeps the caller's list itself, not a copy, so the adapter reads whatever the caller later
    // puts in it.
    this.tasks = tasks;
  }

  @Override
  public int getItemCount()
  {
    return tasks.size();
  }

  public void bindItem(TaskViewHolder viewHolder, int position)
  {
    viewHolder.bind(position);
  }

  @Override
  public TaskViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
  {
    // Inflates without attaching to the parent, because RecyclerView adds the row itself.
    return new TaskViewHolder(LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.item_task, viewGroup, false));
  }

  public void setListener(RecyclerActionListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    bindItem((TaskViewHolder)viewHolder, position);
  }

  public static interface RecyclerActionListener
  {
    void onPrimaryAction(FileTask task);

    void onSecondaryAction(FileTask task);
  }

  class TaskViewHolder extends RecyclerView.ViewHolder
  {
    TextView title;
    TextView subtitle;
    FrameLayout rowContainer;
    FrameLayout openArea;
    FrameLayout cardView;
    FrameLayout retryArea;
    ImageView icon;
    TextView errorText;
    private FrameLayout progressArea;

    TaskViewHolder(View v)
    {
      super(v);
      title = v.findViewById(R.id.tv_title);
      subtitle = v.findViewById(R.id.tv_path);
      openArea = v.findViewById(R.id.action_container);
      cardView = v.findViewById(R.id.action_primary);
      rowContainer = v.findViewById(R.id.action_secondary);
      icon = v.findViewById(R.id.iv_status);
      retryArea = v.findViewById(R.id.notice_container);
      errorText = v.findViewById(R.id.tv_status);
      progressArea = v.findViewById(R.id.status_indicator);
      // The cancel button is hidden once here, and bind never shows it again.
      View actionArea = v.findViewById(R.id.action_cancel);
      actionArea.setVisibility(View.GONE);
      v.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.result_item_background));
      ImageView cardLogo = cardView.findViewById(R.id.iv_primary);
      cardLogo.setColorFilter(ContextCompat.getColor(v.getContext(), R.color.result_icon_tint));
      ImageView dotIcon = rowContainer.findViewById(R.id.iv_secondary);
      dotIcon.setColorFilter(ContextCompat.getColor(v.getContext(), R.color.result_icon_tint));
      ImageView menuImage = v.findViewById(R.id.iv_cancel);
      menuImage.setColorFilter(ContextCompat.getColor(v.getContext(), R.color.result_icon_tint));
      title.setTextColor(ContextCompat.getColor(v.getContext(), R.color.result_title_text));
    }

    private void bind(int position)
    {
      // A position outside the list leaves the row as it was.
      if ((tasks == null) || (position < 0) || (position >= tasks.size()))
        return;
      FileTask task = (FileTask)tasks.get(position);
      // Only SUCCESS counts as done. Every other state, RUNNING and PENDING included, takes the
      // failed branch below.
      boolean status = task.state == FileTask.TaskState.SUCCESS;
      String fileName = FileUriHelper.getFileName(task.path);
      title.setText(fileName);
      // Notice, error text, subtitle and bar color are reset because a recycled holder keeps what
      // the previous task set.
      retryArea.setVisibility(View.GONE);
      errorText.setText(null);
      subtitle.setVisibility(View.GONE);
      progressArea.setBackgroundColor(Color.TRANSPARENT);

      if (status)
      {
        // Checked on each bind, so a file deleted after its task finished shows the not-found
        // notice and loses the open area.
        File targetFile = new File(task.path);
        if (!targetFile.exists())
        {
          retryArea.setVisibility(View.VISIBLE);
          openArea.setVisibility(View.GONE);
          errorText.setText(R.string.file_not_found);
        }
        else
        {
          openArea.setVisibility(View.VISIBLE);
        }
        icon.setImageResource(R.drawable.ic_status_success);
        progressArea.setBackgroundColor(Color.parseColor("#16A085"));
        String path = FileUriHelper.getDisplayPath(itemView.getContext(), task.path);
        subtitle.setText(path);
        subtitle.setVisibility(View.VISIBLE);
      }
      else
      {
        // Only the out-of-space error shows a notice message. Other failures get just the failed
        // icon and color.
        if (task.state == FileTask.TaskState.NO_LEFT_SPACE_ERROR)
        {
          errorText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.result_error_text));
          errorText.setText(R.string.no_left_space);
          retryArea.setVisibility(View.VISIBLE);
        }
        icon.setImageResource(R.drawable.ic_status_failed);
        openArea.setVisibility(View.GONE);
        progressArea.setBackgroundColor(Color.parseColor("#E74C3C"));
      }

      // Listeners are set on each bind, so they point at the task the row now shows.
      rowContainer.setOnClickListener(new TaskRecyclerAdapter.CardClickListener(task));
      cardView.setOnClickListener(new TaskRecyclerAdapter.CardClickListener(task));
    }
  }

  private class CardClickListener extends SingleClickListener
  {
    private FileTask task;

    private CardClickListener(FileTask task)
    {
      this.task = task;
    }

    @Override
    public void onSingleClick(View v)
    {
      int id = v.getId();
      // bind sets listeners only on the primary and secondary areas, so those are the ids that
      // arrive here through it.
      if (id == R.id.action_primary)
      {
        if (listener != null)
          listener.onPrimaryAction(task);
      }
      else if (id == R.id.action_secondary)
        if (listener != null)
          listener.onSecondaryAction(task);
    }
  }
}
