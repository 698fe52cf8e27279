// Stand-in for a Bukkit server: loads the plug-ins in plugins/, runs their commands and scheduler on
// one main thread at 20 ticks a second, and prints what its one player and the console would see.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

    private final File folder;
    private final World world = new World("world");
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Sender console = new Sender("console", true);
    private final StandInPlayer player = new StandInPlayer();
    private long currentTick;

    public StandInServer(File folder) {
        this.folder = folder;
        // Each new server replaces the last one as Bukkit's static server, whereas Bukkit refuses
        // to set its server a second time.
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."));
        server.loadPlugins();
        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(input::add);
            input.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("Stand-in server started: /cmd is typed by the player, cmd by the console; tp X Y Z, op, deop, stop");
        for (long next = System.currentTimeMillis() + 50; ; next += 50) {
            try {
                for (String line = input.poll(); line != null; line = input.poll()) {
                    if (line.trim().equals("stop")) {
                        server.stop();
                        return;
                    } else if (!line.isBlank()) {
                        server.type(line);
                    }
                }
                server.tick();
            } catch (RuntimeException exception) {
                exception.printStackTrace();
            }
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
    }

    /**
     * Enables each jar in plugins/ from the plugin.yml inside it.
     */
    public void loadPlugins() throws IOException, ReflectiveOperationException {
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
            enable(loader.findResource("plugin.yml"), loader);
        }
    }

    /**
     * Creates the main class named in plugin.yml, gives it plugins/NAME/ and its declared commands,
     * and enables it.
     */
    public void enable(URL pluginYml, ClassLoader loader) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = pluginYml.openStream()) {
            description = new Yaml().load(in);
        }
        Map<String, PluginCommand> declared = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) description.getOrDefault("commands", Map.of())).entrySet()) {
            Object usage = ((Map<?, ?>) entry.getValue()).get("usage");
            String name = entry.getKey().toString();
            declared.put(name, new PluginCommand(name, usage == null ? "/" + name : usage.toString()));
        }
        commands.putAll(declared);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(new File(folder, "plugins"), (String) description.get("name")), declared);
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
    }

    /**
     * One typed line: "/cmd args" by the player, "cmd args" by the console, or tp X Y Z, op, deop.
     */
    public void type(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "tp":
                player.location = new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), 0, 0);
                break;
            case "op":
            case "deop":
                player.op = words[0].equals("op");
                break;
            default:
                String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
                PluginCommand command = commands.get(label.toLowerCase());
                if (command == null) {
                    System.out.println("Unknown command: " + label);
                } else {
                    command.execute(line.startsWith("/") ? player : console, label, Arrays.copyOfRange(words, 1, words.length));
                }
        }
    }

    /**
     * Runs the tasks that are due on the next tick.
     */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.next <= currentTick && !task.runnable.isCancelled()) {
                task.next += task.period;
                task.runnable.run();
            }
        }
        tasks.removeIf(task -> task.runnable.isCancelled());
    }

    @Override
    public void schedule(BukkitRunnable runnable, long delay, long period) {
        tasks.add(new Task(runnable, currentTick + Math.max(1, delay), Math.max(1, period)));
    }

    @Override
    public int broadcastMessage(String message) {
        print("[broadcast] " + message);
        // Always returns 1, where Bukkit returns how many players got the message; here the
        // message is only printed, with colour codes stripped.
        return 1;
    }

    @Override
    public World getWorld(String name) {
        // Only the one world named world exists; any other name gives null.
        return world.getName().equals(name) ? world : null;
    }

    private static void print(String line) {
        System.out.println(line.replaceAll("\u00a7.", ""));
    }

    private static class Task {

        final BukkitRunnable runnable;
        final long period;
        long next;

        Task(BukkitRunnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    private static class Sender implements CommandSender {

        final String name;
        boolean op;

        Sender(String name, boolean op) {
            this.name = name;
            this.op = op;
        }

        @Override
        public void sendMessage(String message) {
            print("[to " + name + "] " + message);
        }

        /**
         * Operators have every permission, and nobody else has any.
         */
        @Override
        public boolean hasPermission(String permission) {
            return op;
        }
    }

    private class StandInPlayer extends Sender implements Player {

        Location location = new Location(world, 0.5, 64, 0.5, 0, 0);

        StandInPlayer() {
            super("player", false);
        }

        @Override
        public Location getLocation() {
            return location;
        }
    }
}
