/*
 * Builds a milestone announcement. A caller fills the public fields of MilestoneDialogBuilder,
 * then build() hands the builder itself to the constructor. The constructor copies each value into
 * a freshly inflated layout only once, so changing the builder afterwards doesn't reach a dialog
 * already built.
 */
package y0;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.paint.coloring.book.pixel.color.number.puzzle.R;

/** Announces a reached milestone: its badge with the value, title, description and coins. */
public class MilestoneDialog extends AlertDialog {
    protected MilestoneDialog(Context context, MilestoneDialogBuilder builder) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_milestone, null);
        ((ImageView) view.findViewById(R.id.milestone_icon)).setImageResource(builder.iconRes);
        ((TextView) view.findViewById(R.id.milestone_count)).setText(String.valueOf(builder.count));
        ((TextView) view.findViewById(R.id.milestone_title)).setText(builder.title);
        ((TextView) view.findViewById(R.id.milestone_des)).setText(builder.description);
        ((TextView) view.findViewById(R.id.milestone_reward)).setText("+" + builder.reward);
        setView(view);
        // A null listener leaves the button with AlertDialog's default behaviour, so Collect only
        // closes the dialog.
        setButton(BUTTON_POSITIVE, context.getString(R.string.milestone_collect), (OnClickListener) null);
    }

    public static class MilestoneDialogBuilder {
        private final Context context;
        public int reward;
        public int iconRes;
        public String title;
        public int count;
        public String description;

        public MilestoneDialogBuilder(Context context) {
            this.context = context;
        }

        public MilestoneDialog build() {
            return new MilestoneDialog(context, this);
        }
    }
}
