/*
 * Collects menu rows from subclass hooks and shows them either as a popup anchored to a view or as
 * a list inside a dialog. execute stores the activity and anchor, then startSetting resets the
 * counter. startSetting then runs startMenu, where the subclass calls addRow, turns the counter
 * into a count and shows the menu. A click hands the row's ID back to clickMenu. All state lives
 * in the shared rows array and rowCount, which both the popup and the adapter read.
 */
package arb.mhm.arbstandard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import arb.mhm.arbactivity.ArbCompatActivity;

public class ArbMenu
{
    /**
     * When this is true and an anchor view was given, rows appear as a popup. Otherwise they
     * appear in a dialog list.
     */
    public boolean isListMenu = true;
    /**
     * Holds the last filled index while startMenu runs and the row count afterwards. The value -1
     * means no row has been added yet.
     */
    public int rowCount = -1;
    public ArbCompatActivity act;
    /**
     * Set to false only while the dialog list is open. The popup path never changes it.
     */
    public boolean isClose = true;
    public String menu = "Menu";
    public View view;

    /**
     * Fixed capacity of 100: a 101st addRow in one run throws ArrayIndexOutOfBoundsException.
     * Slots are overwritten on each run, not cleared.
     */
    private RowMenu[] rows = new RowMenu[100];

    /**
     * Must run before startMenu's addRow(int, int) calls, because those resolve strings through
     * act.
     */
    public void execute(ArbCompatActivity act, View view)
    {
        this.act = act;
        this.view = view;
        startSetting();
    }

    public void startSetting()
    {
        // Resetting here makes a repeated execute rebuild the rows from slot 0 instead of
        // appending to them.
        rowCount = -1;
        startMenu();
        // turn the last used index into the number of rows
        rowCount++;
        showMenu();
    }

    /**
     * Subclass hooks: startMenu adds rows, clickMenu receives the chosen ID, and the remaining
     * methods tune how dialog rows look.
     */
    public void startMenu()
    {
    }

    public boolean isBigRow()
    {
        return false;
    }

    public void clickMenu(int ID)
    {
    }

    public void clickMenu(int ID, String Text)
    {
    }

    public void setSizeTextView(TextView textView)
    {
    }

    public void addRow(int ID, int strID)
    {
        addRow(ID, act.getString(strID));
    }

    public void addRow(int ID, String Text)
    {
        // Increments before storing, so from -1 the first row lands in slot 0. Three calls leave
        // rowCount at 2, which startSetting turns into 3.
        rowCount++;
        rows[rowCount] = new RowMenu(ID, Text);
    }

    public int getIcon(int ID)
    {
        return -1;
    }

    /**
     * Returning 1 for a list position shows that row's select image. Any other value lets getIcon
     * decide.
     */
    public int checkSelect(int row)
    {
        return -1;
    }

    private boolean showMenu()
    {
        try
        {
            if (isListMenu && view != null)
                showMenuList(view);
            else
            {
                isClose = false;
                // This path runs when isListMenu is false or no anchor view was passed.
                final Dialog dialog = new Dialog(act);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.arb_list_menu);
                dialog.setTitle(menu);
                dialog.setCanceledOnTouchOutside(true);

                AdapterMenu adapter = new AdapterMenu();
                ListView listView = dialog.findViewById(R.id.listMenu);
                listView.setAdapter(adapter);
                listView.setClickable(true);
                listView.setCacheColorHint(Color.TRANSPARENT);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
                    {
                        // List positions match row slots, because the adapter reports rowCount
                        // items in slot order.
                        if (rows[position] != null)
                        {
                            try
                            {
                                // Both clickMenu forms are called, so a subclass may override
                                // either one. The dialog closes only if neither throws.
                                clickMenu(rows[position].ID);
                                clickMenu(rows[position].ID, rows[position].Text);
                                dialog.dismiss();
                            }
                            catch (Exception e)
                            {
                                ArbGlobal.addError("ArbStandard006", e);
                            }
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface)
                    {
                        isClose = true;
                    }
                });
                dialog.show();
            }
        }
        catch (Exception e)
        {
            ArbGlobal.addError("ArbStandard006", e);
        }
        // The result is always true, because errors are only logged.
        return true;
    }

    private void showMenuList(View view)
    {
        PopupMenu popupMenu = new PopupMenu(act, view);
        // the group id carries the row ID for the click handler
        for (int i = 0; i < rowCount; i++)
            popupMenu.getMenu().add(rows[i].ID, i + 1, 0, rows[i].Text);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem)
            {
                try
                {
                    int rowID = menuItem.getGroupId();
                    // Only the one-argument clickMenu runs here, unlike the dialog path. Returning
                    // false after an error marks the click as not handled.
                    clickMenu(rowID);
                }
                catch (Exception ex)
                {
                    ArbGlobal.addError("ArbStandard006", ex);
                    return false;
                }
                return true;
            }
        });
        popupMenu.show();
    }

    private class RowMenu
    {
        public int ID;
        public String Text;

        public RowMenu(int ID, String Text)
        {
            this.ID = ID;
            this.Text = Text;
        }
    }

    public class AdapterMenu extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            // This is valid only after startSetting has turned rowCount into a count. For example,
            // 5 rows give 5 items at positions 0 to 4.
            return rowCount;
        }

        @Override
        public Object getItem(int i)
        {
            return i;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup)
        {
            try
            {
                LayoutInflater in = act.getLayoutInflater();
                WordView holder;
                // Inflating and building the holder happen only for a new view; recycled views
                // reuse the holder kept in their tag. As a result, setSizeTextView runs once per
                // created view.
                if (convertView == null)
                {
                    holder = new WordView();
                    if (isBigRow())
                        convertView = in.inflate(R.layout.arb_box_menu_big, null);
                    else
                        convertView = in.inflate(R.layout.arb_box_menu, null);
                    holder.textName = convertView.findViewById(R.id.textName);
                    holder.imageSelect = convertView.findViewById(R.id.imageSelect);
                    setSizeTextView(holder.textName);
                    convertView.setTag(holder);
                }
                holder = (WordView) convertView.getTag();
                if (rows[position] != null)
                {
                    holder.textName.setText(rows[position].Text);
                    // The select mark takes precedence over any icon. Note that getIcon receives
                    // the list position, not the row ID.
                    if (checkSelect(position) == 1)
                        holder.imageSelect.setVisibility(View.VISIBLE);
                    else
                    {
                        int resID = getIcon(position);
                        if (resID != -1)
                        {
                            holder.imageSelect.setImageResource(resID);
                            holder.imageSelect.setVisibility(View.VISIBLE);
                        }
                        else
                            holder.imageSelect.setVisibility(View.INVISIBLE);
                    }
                }
                else
                    holder.textName.setText("");
            }
            catch (Exception e)
            {
                // Errors are logged, and convertView is returned as it stands.
                ArbGlobal.addError("ArbStandard006", e);
            }
            return convertView;
        }

        /**
         * Caches the row's two views so that findViewById runs only when a view is inflated.
         */
        private class WordView
        {
            TextView textName;
            ImageView imageSelect;
        }
    }
}
