/*
 * Adapts a caller-owned list to RecyclerView, using the index of each holder class in the
 * builder's ordered list as its view type. Items find their holder through a dispatcher for their
 * class or through the data class read from each holder's type argument; holders are built by
 * reflection and handed once to an optional binder.
 */
package com.ralvovio.unipaper.view.sugaradapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.share.AppUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView adapter over a list the caller owns: each item is shown by the holder registered for
 * its class, or by the holder a {@link TypeDispatcher} picks for it.
 */
public class SugarAdapter extends RecyclerView.Adapter<SugarHolder> {
    /**
     * The builder's list itself, not a copy, so the caller's changes show after a notify.
     */
    private final List<?> list;
    private final List<Class<? extends SugarHolder>> holders;
    private final Map<Class<? extends SugarHolder>, SugarHolder.HolderBinder> binders;
    /**
     * Keyed by exact data class; two holders of the same data class leave only the last registered
     * one here.
     */
    private final Map<Class<?>, Class<? extends SugarHolder>> holderByData = new HashMap<>();
    private final Map<Class<?>, TypeDispatcher> dispatchers = new HashMap<>();

    private SugarAdapter(SugarAdapterBuilder builder) {
        list = builder.list;
        holders = builder.holders;
        binders = builder.binders;
        for (Class<? extends SugarHolder> holder : holders) {
            // For example, a holder declared as extending SugarHolder<String> maps String to that
            // holder.
            holderByData.put(dataClassOf(holder), holder);
        }
    }

    /**
     * Registering again for a class replaces its dispatcher; items of a dispatched class skip
     * holderByData.
     */
    public void addDispatcher(Class<?> dataClass, TypeDispatcher dispatcher) {
        dispatchers.put(dataClass, dispatcher);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object data = list.get(position);
        TypeDispatcher dispatcher = dispatchers.get(data.getClass());
        // Lookup uses the item's runtime class, so an item of a subclass finds neither a
        // dispatcher nor a holder registered for its parent.
        Class<?> holder = dispatcher != null ? dispatcher.getItemClass(data) : holderByData.get(data.getClass());
        // A holder not in the list gives -1 and fails fast here.
        int type = holders.indexOf(holder);
        if (type < 0) {
            throw new IllegalStateException("no holder registered for " + data.getClass().getName());
        }
        return type;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public SugarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<? extends SugarHolder> holderClass = holders.get(viewType);
        try {
            // getField sees only public fields; MAPPER is read as a static field, with no
            // instance.
            SugarHolder.LayoutProvider mapper = (SugarHolder.LayoutProvider) holderClass.getField("MAPPER").get(null);
            View view = LayoutInflater.from(parent.getContext()).inflate(mapper.getLayoutId(), parent, false);
            SugarHolder holder = holderClass.getConstructor(View.class).newInstance(view);
            SugarHolder.HolderBinder binder = binders.get(holderClass);
            // Runs once per created holder, not on each bind.
            if (binder != null) {
                binder.bind(holder);
            }
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SugarHolder holder, int position) {
        // Delegates with no payloads so subclasses handle both full and partial binds in
        // onBindData alone.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull SugarHolder holder, int position, @NonNull List<Object> payloads) {
        Object data = list.get(position);
        holder.mData = data;
        holder.onBindData(data, payloads);
    }

    private static Class<?> dataClassOf(Class<?> holder) {
        Type type = holder.getGenericSuperclass();
        // Walks up to the nearest parameterized superclass, so a holder extending another concrete
        // holder inherits its data class.
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        return AppUtils.getRawClass(((ParameterizedType) type).getActualTypeArguments()[0]);
    }

    /** Picks the holder for items of one data class that several holders show. */
    public abstract static class TypeDispatcher {
        public abstract Class<?> getItemClass(Object data);
    }

    public static class SugarAdapterBuilder {
        private final List<?> list;
        private final List<Class<? extends SugarHolder>> holders = new ArrayList<>();
        private final Map<Class<? extends SugarHolder>, SugarHolder.HolderBinder> binders = new HashMap<>();

        public SugarAdapterBuilder(List<?> list) {
            this.list = list;
        }

        public <SH extends SugarHolder> SugarAdapterBuilder add(Class<SH> holder, SugarHolder.HolderBinder<SH> binder) {
            // Duplicates are not checked: adding a class twice leaves its first index as the view
            // type that indexOf returns.
            holders.add(holder);
            if (binder != null) {
                binders.put(holder, binder);
            }
            return this;
        }

        public SugarAdapter build() {
            return new SugarAdapter(this);
        }
    }
}
