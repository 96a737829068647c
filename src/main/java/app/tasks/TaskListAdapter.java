/*
 * Backs a ListView of FileTask rows and keeps its own copy of the task list behind one lock, so
 * replaceItems, addItems and updateItem can change the list while getItem, getItemId and
 * getRunningTask read it. getView reuses recycled row views through a ListItemHolder kept in the
 * view tag. The holder's bind resets the row and then draws it from the task's state. Clicks on a
 * row's cancel, primary and secondary areas reach the ListActionListener through a
 * ListClickListener that holds the bound task. updateItem edits the matching task object in place,
 * so new progress shows on the next getView after notifyDataSetChanged.
 */
package app.tasks;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.galvolix.videocrop.R;
import app.log.Logger;
import app.media3.SingleClickListener;
import app.sdk.FileUriHelper;
import app.transfer.FileTask;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  private List<FileTask> items;
  private ListActionListener listener;
  /**
   * One monitor for every synchronized read and write of items. replaceItems swaps the items
   * reference, so locking on the list itself would not guard both the old and the new list.
   */
  private final Object lock = new Object();

  public TaskListAdapter(Context context, List<FileTask> items)
  {
    inflater = LayoutInflater.from(context);
    // The caller's list is copied, so later changes to it do not reach the adapter. A null list
    // gives an empty one.
    if (items == null)
      this.items = new ArrayList(0);
    else
      this.items = new ArrayList(items);
  }

  public void replaceItems(List<FileTask> newItems)
  {
    synchronized (lock)
    {
      // Null empties the current list in place. Otherwise the field is pointed at a fresh copy of
      // newItems.
      if (newItems == null)
        items.clear();
      else
        items = new ArrayList(newItems);
      // Called while the lock is held, so observers are told before another writer can change
      // items.
      notifyDataSetChanged();
    }
  }

  public void setListener(ListActionListener listener)
  {
    this.listener = listener;
  }

  /**
   * Finds the first item with an equal processId and copies progress, state, path, type and
   * command into it, keeping that object in place. Observers are notified even when nothing
   * matched. A null task does nothing.
   */
  public void updateItem(FileTask fileTask)
  {
    synchronized (lock)
    {
      if (fileTask != null)
      {
        // Matching uses TextUtils.equals, so two null processIds count as equal. Null entries in
        // the list are skipped.
        for (FileTask task : items)
        {
          if ((task != null) && (TextUtils.equals(task.processId, fileTask.processId)))
          {
            Logger.d("MultiConvertActivity", "updateProgress updated.id = " + fileTask.processId);
            task.duration = fileTask.duration;
            task.progress = fileTask.progress;
            task.state = fileTask.state;
            task.path = fileTask.path;
            task.mimeType = fileTask.mimeType;
            task.command = fileTask.command;
            break;
          }
        }
        notifyDataSetChanged();
      }
    }
  }

  @Override
  public int getCount()
  {
    return items.size();
  }

  @Override
  public long getItemId(int position)
  {
    synchronized (lock)
    {
      // The id is the position itself, so an item's id changes when items before it are added or
      // removed. A position out of range gives -1.
      return (position < 0) || (position >= items.size()) ? -1L : position;
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A new row is inflated and its holder stored in the tag. A recycled row takes its holder
    // back, so the findViewById lookups run once per row view.
    View tempView = convertView;
    ListItemHolder holder = null;
    if (tempView == null)
    {
      tempView = inflater.inflate(R.layout.item_task, parent, false);
      holder = new ListItemHolder(tempView);
      tempView.setTag(holder);
    }
    else
    {
      holder = (ListItemHolder)tempView.getTag();
    }
    // getItem gives null for a position outside the list, and bind then returns without touching
    // the recycled row.
    FileTask fileTask = (FileTask)getItem(position);
    holder.bind(fileTask);
    return tempView;
  }

  @Override
  public FileTask getItem(int position)
  {
    synchronized (lock)
    {
      // Gives null rather than throwing for a position outside the list.
      return (position < 0) || (position >= items.size()) ? null : (FileTask)items.get(position);
    }
  }

  public FileTask getRunningTask()
  {
    synchronized (lock)
    {
      // Gives the first task in list order whose state is RUNNING, or null when there is none.
      for (FileTask item : items)
      {
        if (item.state == FileTask.TaskState.RUNNING)
          return item;
      }
      return null;
    }
  }

  public void addItems(List<FileTask> newItems)
  {
    synchronized (lock)
    {
      if (newItems != null)
      {
        // Appends after the current items and does not drop duplicates. A null list is ignored and
        // sends no notification.
        items.addAll(newItems);
        notifyDataSetChanged();
      }
    }
  }

  /**
   * Holds the row's child views and the fixed tints set once in the constructor. bind changes only
   * per-task content and visibility.
   */
  private class ListItemHolder
  {
    private FrameLayout actionArea;
    private FrameLayout actionButton;
    private FrameLayout container;
    private FrameLayout thumbnailArea;
    private AppCompatImageView statusIcon;
    private FrameLayout statusBar;
    private AppCompatTextView pathText;
    private AppCompatTextView statusText;
    private LinearLayout resultArea;
    private AppCompatTextView titleText;
    private View rootView;

    ListItemHolder(View itemView)
    {
      // A null view leaves every field null, and bind then returns at once because rootView is
      // null.
      if (itemView == null)
        return;
      rootView = itemView;
      titleText = itemView.findViewById(R.id.tv_title);
      pathText = itemView.findViewById(R.id.tv_path);
      statusText = itemView.findViewById(R.id.tv_status);
      actionArea = itemView.findViewById(R.id.action_container);
      resultArea = itemView.findViewById(R.id.result_container);
      actionButton = itemView.findViewById(R.id.action_cancel);
      thumbnailArea = itemView.findViewById(R.id.action_primary);
      container = itemView.findViewById(R.id.action_secondary);
      statusIcon = itemView.findViewById(R.id.iv_status);
      statusBar = itemView.findViewById(R.id.status_indicator);
      rootView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.task_item_background));
      ImageView thumbnailIcon = thumbnailArea.findViewById(R.id.iv_primary);
      thumbnailIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.task_icon_tint));
      ImageView dotIcon = container.findViewById(R.id.iv_secondary);
      dotIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.task_icon_tint));
      ImageView cancelIcon = actionButton.findViewById(R.id.iv_cancel);
      cancelIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.task_icon_tint));
      titleText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.task_title_text));
    }

    void bind(FileTask item)
    {
      if ((item == null) || (rootView == null))
        return;
      // New listeners are set on each bind, so a recycled row reports the task it now shows and
      // not the one it showed before.
      container.setOnClickListener(new TaskListAdapter.ListClickListener(item));
      thumbnailArea.setOnClickListener(new TaskListAdapter.ListClickListener(item));
      actionButton.setOnClickListener(new TaskListAdapter.ListClickListener(item));
      // Reset here because the RUNNING branch can disable the button, and the row may be reused
      // for another task.
      actionButton.setEnabled(true);
      Context context = rootView.getContext();
      titleText.setText(item.mimeType);
      FileTask.TaskState state = item.state;
      // Status text, path visibility and status bar color are reset before the switch, because a
      // recycled row keeps what the previous task set.
      statusText.setText(null);
      pathText.setVisibility(View.GONE);
      statusBar.setBackgroundColor(Color.TRANSPARENT);
      switch (state)
      {

        case PENDING:
          statusText.setVisibility(View.INVISIBLE);
          actionArea.setVisibility(View.VISIBLE);
          actionButton.setVisibility(View.VISIBLE);
          resultArea.setVisibility(View.GONE);
          statusIcon.setImageResource(R.drawable.ic_status_pending);
          statusBar.setBackgroundColor(Color.parseColor("#BDC3C7"));
          break;
        case RUNNING:
        {
          // Progress in percent; the cancel button is disabled once it reaches 100.
          int total = item.duration;
          // For example, progress 50 with duration 200 gives 25. The cast truncates, so 199 of
          // 200 gives 99 and cancel stays enabled until progress reaches duration. A duration of
          // 0 or less gives 0.
          int progress = total > 0 ? (int)((float)item.progress / total * 100.0F) : 0;
          if (progress >= 100)
            actionButton.setEnabled(false);
          else
            actionButton.setEnabled(true);
          statusText.setVisibility(View.INVISIBLE);
          actionArea.setVisibility(View.VISIBLE);
          actionButton.setVisibility(View.VISIBLE);
          resultArea.setVisibility(View.GONE);
          statusIcon.setImageResource(R.drawable.ic_status_running);
          statusBar.setBackgroundColor(Color.parseColor("#F39C12"));
          break;
        }
        // Hides the whole action area, so a canceled task shows neither the cancel button nor the
        // result area.
        case CANCEL:
        {
          statusText.setText(context.getString(R.string.task_canceled));
          actionArea.setVisibility(View.GONE);
          statusText.setVisibility(View.INVISIBLE);
          statusIcon.setImageResource(R.drawable.ic_status_failed);
          statusBar.setBackgroundColor(Color.parseColor("#E74C3C"));
          break;
        }
        // Swaps the cancel button for the result area and shows the output path as text made by
        // FileUriHelper.getDisplayPath.
        case SUCCESS:
        {
          statusText.setText(null);
          statusText.setVisibility(View.INVISIBLE);
          actionButton.setVisibility(View.GONE);
          resultArea.setVisibility(View.VISIBLE);
          actionArea.setVisibility(View.VISIBLE);
          statusIcon.setImageResource(R.drawable.ic_status_success);
          String path = FileUriHelper.getDisplayPath(context, item.path);
          pathText.setText(path);
          pathText.setVisibility(View.VISIBLE);
          statusBar.setBackgroundColor(Color.parseColor("#16A085"));
          break;
        }
        case FAIL:
        {
          statusText.setText(context.getString(R.string.task_failed));
          actionArea.setVisibility(View.GONE);
          statusText.setVisibility(View.INVISIBLE);
          statusIcon.setImageResource(R.drawable.ic_status_failed);
          statusBar.setBackgroundColor(Color.parseColor("#E74C3C"));
          break;
        }
        // The only state that makes the status text visible, drawn in the error text color.
        case NO_LEFT_SPACE_ERROR:
        {
          statusText.setText(context.getString(R.string.no_left_space));
          statusText.setTextColor(ContextCompat.getColor(context, R.color.task_error_text));
          actionArea.setVisibility(View.GONE);
          statusText.setVisibility(View.VISIBLE);
          statusIcon.setImageResource(R.drawable.ic_status_failed);
          statusBar.setBackgroundColor(Color.parseColor("#E74C3C"));
          break;
        }
        // Any other state keeps the resets above, and the rest of the row stays as the recycled
        // view left it.
        default:
          break;

      }

    }
  }

  /**
   * Dispatches on the clicked view's id, so one class serves all three action areas of a row.
   */
  private class ListClickListener extends SingleClickListener
  {
    private FileTask task;

    private ListClickListener(FileTask task)
    {
      this.task = task;
    }

    @Override
    public void onSingleClick(View v)
    {
      int id = v.getId();
      if (id == R.id.action_cancel)
      {
        // The adapter's listener is read at click time, so a listener set after binding still gets
        // the click. With none set, the click is dropped.
        if (listener != null)
          listener.onCancel(task);
      }
      else if (id == R.id.action_primary)
      {
        if (listener != null)
          listener.onPrimaryAction(task);
      }
      else if (id == R.id.action_secondary)
        if (listener != null)
          listener.onSecondaryAction(task);
    }
  }

  /**
   * Callbacks for the three row actions. Each one gets the task that was bound when its click
   * listener was made.
   */
  public static interface ListActionListener
  {
    void onCancel(FileTask task);

    void onPrimaryAction(FileTask task);

    void onSecondaryAction(FileTask task);
  }
}
