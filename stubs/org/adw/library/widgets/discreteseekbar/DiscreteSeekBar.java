// Stand-in for the DiscreteSeekBar library, which the registry does not serve: a plain SeekBar
// that formats each new value through its NumericTransformer and shows the result as its
// content description.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {

    public interface NumericTransformer {
        int transform(int value);
    }

    private NumericTransformer numericTransformer;

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (numericTransformer != null) {
                    setContentDescription(String.valueOf(numericTransformer.transform(progress)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        numericTransformer = transformer;
    }
}
