/*
 * Builds a vertical list of screens. Each entry of getActivityClasses() is a class name relative
 * to the package, shown with the label the manifest gives that activity, and a tap starts it
 * through ActivityLauncher. The adapter and holder are inner classes so they can reach this
 * activity's label and className.
 */
package com.mivorio.dev623844.app690485;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the app's screens from getActivityClasses(), labelled as the manifest labels them; a tap
 * opens the screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    protected RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActivity sets the content view, so it must run before findViewById looks up the
        // recycler.
        initActivity();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setAdapter(new ScreenAdapter(getActivityClasses()));
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.recycler_main);
    }

    private String className(String listedName) {
        // Example: the entry "Screen1" in package p.q becomes "p.q.Screen1". Entries must not
        // already be fully qualified.
        return getPackageName() + "." + listedName;
    }

    private CharSequence label(String listedName) {
        PackageManager pm = getPackageManager();
        try {
            // A name with no manifest entry is shown as the listed name itself, so the list does
            // not fail.
            return pm.getActivityInfo(new ComponentName(this, className(listedName)), 0).loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            return listedName;
        }
    }

    private final class ScreenAdapter extends RecyclerView.Adapter<ScreenHolder> {
        private final String[] names;

        ScreenAdapter(String[] names) {
            this.names = names;
        }

        @Override
        public ScreenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ScreenHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(ScreenHolder holder, int position) {
            // The holder stores the name because recycled holders are bound again. onClick must
            // read the current item, not the one the holder was created for.
            holder.name = names[position];
            holder.text.setText(label(names[position]));
        }

        @Override
        public int getItemCount() {
            return names.length;
        }
    }

    private final class ScreenHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView text;
        String name;

        ScreenHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(android.R.id.text1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The intent names the class explicitly, so the target is resolved by this package's
            // manifest alone.
            ActivityLauncher.start(MivorioRecyclerActivity.this,
                    new Intent().setClassName(MivorioRecyclerActivity.this, className(name)));
        }
    }
}
