/*
 * Handles uiHandler messages for the player screen. Code 1 is the timer's progress tick; 1231,
 * 1232 and 1234 are replies to add, remove and state requests for the collect button. The reply
 * cases read the result code from the activity's shared apiResponse, filled by RequestManager.
 * They change the button only when the reply names the song whose id the button's tag holds. The
 * "1"/"2" values written here match the activity's not-collected and collected states.
 */
package com.melnolin.tv;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melnolin.core.PlaybackController;
import com.melnolin.tv.util.Utils;
import com.web.api2.MonumentUtil;

import java.util.HashMap;

class PlayerMessageHandler extends Handler
{

    final PlayerActivity activity;

    PlayerMessageHandler(PlayerActivity playeractivity)
    {
        activity = playeractivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        case 1:
        {
            // refresh the progress only while a song is playing or paused
            if(!PlaybackController.getInstance().isPlaying() && !PlaybackController.getInstance().isPaused() || !activity.progressEnabled)
                break;
            // A position of 0 or less is skipped, so the bar and time keep their last values until
            // playback reports progress.
            int position = PlaybackController.getInstance().getPosition();
            if(position > 0)
            {
                activity.progressBar.setProgress(position);
                // Shows the remaining time with a minus sign: duration 200000 and position 50000
                // give "-" followed by Utils.formatDuration(150000).
                activity.timeText.setText("-" + Utils.formatDuration(PlaybackController.getInstance().getDuration() - position));
            }
            break;
        }
        case 1231:
        {
            if("API0000".endsWith(activity.apiResponse.retCode))
            {
                Bundle data = message.getData();
                // The request's own success flag decides between the success and failure toasts.
                if(data.getBoolean("result"))
                {
                    String songIds[] = data.getStringArray("songids");
                    Object tag = activity.collectButton.getTag(R.id.TAG_SONGID);
                    // Requires exactly one returned id equal to the button's song id, so a reply
                    // for an earlier song does not mark the current one.
                    if(tag != null && songIds != null && songIds.length == 1 && tag.toString().equals(songIds[0]))
                    {
                        activity.collectButton.setBackgroundResource(R.drawable.selector_player_collected);
                        activity.collectButton.setTag(R.id.TAG_COLLECTED, "2");
                        Toast.makeText(activity, "\u6DFB\u52A0\u6536\u85CF\u6210\u529F\u3002", Toast.LENGTH_SHORT).show();
                        // Only successful adds are logged.
                        MonumentUtil.logCollectSong(activity, songIds[0]);
                    }
                } else
                {
                    Toast.makeText(activity, "\u6DFB\u52A0\u6536\u85CF\u5931\u8D25\u3002", Toast.LENGTH_SHORT).show();
                }
            } else
            if("API0008".endsWith(activity.apiResponse.retCode))
                Toast.makeText(activity, "\u4F60\u6536\u85CF\u7684\u6B4C\u66F2\u5DF2\u7ECF\u8FBE\u5230\u4E86\u4E0A\u9650\u3002", Toast.LENGTH_SHORT).show();
            break;
        }
        case 1232:
        {
            if("API0000".endsWith(activity.apiResponse.retCode))
            {
                Bundle data = message.getData();
                if(data.getBoolean("result"))
                {
                    String songIds[] = data.getStringArray("songids");
                    Object tag = activity.collectButton.getTag(R.id.TAG_SONGID);
                    if(tag != null && songIds != null && songIds.length == 1 && tag.toString().equals(songIds[0]))
                    {
                        // Resets to the not-collected look and tag, mirroring the add case;
                        // removals are not logged.
                        activity.collectButton.setBackgroundResource(R.drawable.ic_collect_normal);
                        activity.collectButton.setTag(R.id.TAG_COLLECTED, "1");
                        Toast.makeText(activity, "\u53D6\u6D88\u6536\u85CF\u6210\u529F\u3002", Toast.LENGTH_SHORT).show();
                    }
                } else
                {
                    Toast.makeText(activity, "\u53D6\u6D88\u6536\u85CF\u5931\u8D25\u3002", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
        case 1234:
        {
            if("API0000".endsWith(activity.apiResponse.retCode))
            {
                // message.obj must be a map from song id to a state string, where "1" means
                // collected and any other value means not collected.
                HashMap collectStates = (HashMap)message.obj;
                Object tag = activity.collectButton.getTag(R.id.TAG_SONGID);
                // A reply without the shown song (e.g. a late one, for an earlier song) changes nothing.
                if(tag != null && collectStates.containsKey(tag.toString()))
                    if("1".equals(((String)collectStates.get(tag.toString())).toString()))
                    {
                        activity.collectButton.setBackgroundResource(R.drawable.selector_player_collected);
                        activity.collectButton.setTag(R.id.TAG_COLLECTED, "2");
                    } else
                    {
                        activity.collectButton.setBackgroundResource(R.drawable.ic_collect_normal);
                        activity.collectButton.setTag(R.id.TAG_COLLECTED, "1");
                    }
            }
            // Re-enabled on every reply, whatever its result code, which ends the disabled wait
            // started by initCollectState.
            activity.collectButton.setEnabled(true);
            break;
        }
        default:
            break;
        }
    }
}
