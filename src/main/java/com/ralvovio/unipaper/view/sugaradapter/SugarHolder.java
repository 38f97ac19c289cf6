package com.ralvovio.unipaper.view.sugaradapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A row of a {@link SugarAdapter}. Each subclass has a public (View) constructor and a static
 * {@code MAPPER} field, the {@link LayoutProvider} of its layout; the adapter finds the data class
 * that the subclass shows from its type argument.
 */
public abstract class SugarHolder<T> extends RecyclerView.ViewHolder {
    protected T mData;
    protected Context mContext;

    public SugarHolder(@NonNull View view) {
        super(view);
        mContext = view.getContext();
    }

    public abstract void onBindData(T data, @NonNull List<Object> payloads);

    public String getString(@StringRes int res) {
        return mContext.getString(res);
    }

    public int getColor(@ColorRes int res) {
        return ContextCompat.getColor(mContext, res);
    }

    public interface LayoutProvider {
        int getLayoutId();
    }

    /** Called once for each holder the adapter creates, before its first bind. */
    public interface HolderBinder<SH extends SugarHolder> {
        void bind(SH holder);
    }
}
