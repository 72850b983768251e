/*
 * RecyclerView adapter that shows MainActivity2's scenes as rows of icon, name and background
 * color, and sends SetCurrentScene when a row other than the current scene is tapped.
 * RefreshScenesRunnable swaps the items list and calls notifyDataSetChanged; each bind stores the
 * row's Scene in its holder so the click knows which scene it stands for. The listener passed in
 * is cast to MainActivity2 for its client, messageId and currentScene.
 */
package app.remote.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenriren.remoteobs.MainActivity2;
import com.zenriren.remoteobs.R;

import java.util.ArrayList;

import org.json.JSONObject;

import lib.websocket.client.WebSocketClient;

public class SceneAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Replaced as a whole by RefreshScenesRunnable rather than edited in place.
     */
    public ArrayList<Scene> items;
    public SceneSelectListener listener;

    /**
     * Declares no methods; the click handler casts the object to MainActivity2 to use it.
     */
    public interface SceneSelectListener {
    }

    public SceneAdapter(Context context, ArrayList<Scene> items, SceneSelectListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.recycler_view_item, parent, false);
        return new SceneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SceneViewHolder sceneView = (SceneViewHolder) holder;
        Scene currentItem = this.items.get(position);
        // Holders are reused across rows, so the scene is reassigned on every bind to keep clicks
        // matched to what is shown.
        sceneView.scene = currentItem;
        sceneView.nameView.setText(currentItem.name);
        sceneView.iconView.setImageResource(currentItem.icon);
        // color must be a string Color.parseColor accepts, such as #RRGGBB; otherwise it throws
        // IllegalArgumentException.
        sceneView.container.setBackgroundColor(Color.parseColor(currentItem.color));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class SceneViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iconView;
        public TextView nameView;
        public RelativeLayout container;
        public Scene scene;

        public SceneViewHolder(View itemView) {
            super(itemView);
            // The holder itself handles clicks on the whole row view.
            itemView.setOnClickListener(this);
            this.nameView = (TextView) itemView.findViewById(R.id.textView);
            this.iconView = (ImageView) itemView.findViewById(R.id.imageView);
            this.container = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
        }

        @Override
        public void onClick(View v) {
            if (SceneAdapter.this.listener != null) {
                SceneSelectListener sceneSelectListener = SceneAdapter.this.listener;
                Scene scene = this.scene;
                MainActivity2 mainActivity2 = (MainActivity2) sceneSelectListener;
                // Tapping the scene already current sends nothing and uses no message id.
                if (!scene.name.equals(mainActivity2.currentScene)) {
                    String name = scene.name;
                    // Raised first, so from 7 the request carries '8'.
                    mainActivity2.messageId++;
                    WebSocketClient webSocketClient = mainActivity2.client;
                    // The scene name goes in as a quoted, escaped JSON string.
                    webSocketClient.send(mainActivity2.normalizeJson("{'request-type':'SetCurrentScene','scene-name':" + JSONObject.quote(name) + ",'message-id':'" + mainActivity2.messageId + "'}"));
                }
            }
        }
    }
}
