/*
 * Every method receives the reporting RangeSeekBarView first, so one listener can serve several
 * bars and tell them apart.
 */
package listener;

import com.galvolix.videotrimmer.view.RangeSeekBarView;

/**
 * Told how the user moves the thumbs of a RangeSeekBarView, in percent of the video. index 0 is
 * the start thumb and 1 the end thumb; a range drag moves both.
 */
public interface RangeListener {

    void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value);

    /**
     * Unlike onRangeDrag, this takes no index: it reports both ends at once, as minValue and
     * maxValue.
     */
    void onRangeDragStop(RangeSeekBarView rangeSeekBarView, float minValue, float maxValue);

    void onRangeDrag(RangeSeekBarView rangeSeekBarView, int index, float minValue, float maxValue);
}
