/*
 * Exercises the clone skin pipeline end to end on a TestHost server and client: the config
 * screen's skin button and URL download, upload packets checked and stored by ServerSkinManager,
 * textures registered by CloneSkinManager, skins sent to players who join nearby, and the
 * renderer's choice of texture. A local HttpServer, started once for the class, answers every
 * request with a PNG or an HTML page, so downloads stay on the machine. Each test builds its own
 * TestHost. Files a test writes into the shared client cloneSkins folder are recorded in added and
 * deleted after the test, and name() gives every skin a unique file name, so tests never see each
 * other's skins.
 */
package com.ralvivel.secretbasetrainer;

import static com.ralvivel.secretbasetrainer.TestHost.click;
import static com.ralvivel.secretbasetrainer.TestHost.widget;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.ralvivel.secretbasetrainer.client.renderer.BattleCloneRenderer;
import com.ralvivel.secretbasetrainer.client.screen.BattleCloneConfigScreen;
import com.ralvivel.secretbasetrainer.client.skin.CloneSkinManager;
import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;
import com.ralvivel.secretbasetrainer.network.UpdateSkinPacket;
import com.ralvivel.secretbasetrainer.network.UploadSkinPacket;
import com.ralvivel.secretbasetrainer.registry.ModContent;
import com.ralvivel.secretbasetrainer.skin.ServerSkinManager;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5218;
import net.minecraft.class_5617;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Jobs 15-18: skins picked, uploaded, downloaded, synced to players and rendered on the clone.
 */
class SkinTest {
    /**
     * Lives under GAME_DIR, which every test in the JVM shares, so files left here by any test
     * show up in the skin button's cycle.
     */
    private static final Path CLIENT_SKINS = TestHost.GAME_DIR.resolve("cloneSkins");
    private static HttpServer http;
    /**
     * Never reset; name() increments it and adds nanoTime, so two calls never return the same file
     * name.
     */
    private static int unique;
    /**
     * Paths this test wrote outside its own server directory; clean() deletes them after each
     * test.
     */
    private final List<Path> added = new ArrayList<>();

    @BeforeAll
    static void startHttp() throws IOException {
        // Port 0 lets the OS pick a free port, which url() reads back from getAddress(); a backlog
        // of 0 uses the system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Any path starting with /page gets HTML; every other path gets a freshly encoded
            // 64x64 PNG, so any file name downloads as a valid skin.
            boolean page = path.startsWith("/page");
            byte[] body = page ? "<html></html>".getBytes(StandardCharsets.UTF_8) : png(64, 64);
            exchange.getResponseHeaders().set("Content-Type", page ? "text/html" : "image/png");
            // Any path containing "missing" is answered 404, though the body is still sent; for
            // example "/missing.png" gives the "Download failed: HTTP 404" case.
            exchange.sendResponseHeaders(path.contains("missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange ends the response; without it the client would keep waiting for
            // the body.
            exchange.close();
        });
        http.start();
    }

    @AfterAll
    static void stopHttp() {
        // Stops at once, without waiting for exchanges still in progress.
        http.stop(0);
    }

    @AfterEach
    void clean() throws IOException {
        for (Path file : added) {
            // deleteIfExists lets a test register a file it never got to write without failing the
            // cleanup.
            Files.deleteIfExists(file);
        }
    }

    /**
     * Job 15: the skin button cycles owner, each file, owner; the server checks, stores and syncs each
     * upload and the client registers the texture; a 32x32 PNG and an upload over 16 KB are refused.
     */
    @Test
    void skinButtonCyclesFilesAndUploadsThemToTheServerAndBack() throws Exception {
        TestHost host = new TestHost();
        class_3222 owner = host.player("Ash", TestHost.pokemon("charmander", 5));
        BattleCloneEntity clone = host.place(owner);
        class_310 client = host.join(owner);
        // wide (64x64) and slim (64x32) are sizes the server accepts; small (32x32) is there to be
        // refused.
        String wide = name("wide"), slim = name("slim"), small = name("small");
        clientFile(wide, png(64, 64));
        clientFile(slim, png(64, 32));
        clientFile(small, png(32, 32));
        List<String> files;
        // The expected cycle is the sorted list of every .png in the folder, including files from
        // other tests, so the loop follows the button through all of them and not just the three
        // written here.
        try (Stream<Path> list = Files.list(CLIENT_SKINS)) {
            files = list.map(p -> p.getFileName().toString()).filter(n -> n.toLowerCase().endsWith(".png")).sorted().toList();
        }
        class_437 screen = open(client, clone);
        class_339 button = widget(screen, "Skin:");
        // Before any click the button shows the owner's own skin.
        assertEquals("Skin: Owner", button.method_25369().getString());

        for (String file : files) {
            click(screen, button);
            // The label drops the four-character ".png", so "t4wide1_42.png" must read "Skin:
            // t4wide1_42".
            assertEquals("Skin: " + file.substring(0, file.length() - 4), button.method_25369().getString());
            assertEquals(file, clone.getSelectedSkin());
            // Only this test's valid files are checked for a successful upload; small fails, and
            // other files may belong to other tests.
            if (!file.equals(wide) && !file.equals(slim)) {
                continue;
            }
            // chat() joins every message so far, so endsWith checks the newest one.
            assertTrue(TestHost.chat(owner).endsWith("Skin uploaded and synced!"));
            assertArrayEquals(Files.readAllBytes(CLIENT_SKINS.resolve(file)), Files.readAllBytes(serverSkins(host).resolve(file)));
            class_2960 texture = CloneSkinManager.getSkinTexture(file);
            // The client's texture manager must hold a class_1043 under the id CloneSkinManager
            // gave the skin.
            assertInstanceOf(class_1043.class, client.method_1531().method_4619(texture));
        }
        // contains rather than endsWith, because uploads of files sorted after small may have
        // added messages after its failure.
        assertTrue(TestHost.chat(owner).contains("Failed to save skin. Invalid format?"));
        assertFalse(Files.exists(serverSkins(host).resolve(small)));
        assertNull(CloneSkinManager.getSkinTexture(small));

        // One click past the last file wraps back to the owner skin, stored on the clone as the
        // empty string.
        click(screen, button);
        assertEquals("Skin: Owner", button.method_25369().getString());
        assertEquals("", clone.getSelectedSkin());

        String big = name("big");
        // Sent straight from the client, not through the screen: Arrays.copyOf pads the PNG with
        // zeros to 16385 bytes, one more than 16 KB.
        ClientPlayNetworking.send(new UploadSkinPacket(clone.method_5628(), big, Arrays.copyOf(png(64, 64), 16385)));
        assertTrue(TestHost.chat(owner).endsWith("Skin file too large! Max 16KB."));
        assertFalse(Files.exists(serverSkins(host).resolve(big)));
        // The refused upload leaves the selection as it was.
        assertEquals("", clone.getSelectedSkin());
    }

    /**
     * Job 16: a URL typed in the field and ↓ fetch the image into cloneSkins, the list is refreshed
     * and the skin uploaded.
     */
    @Test
    void downloadButtonFetchesTheImageAndUploadsIt() throws Exception {
        TestHost host = new TestHost();
        class_3222 owner = host.player("Brock", TestHost.pokemon("squirtle", 5));
        BattleCloneEntity clone = host.place(owner);
        class_310 client = host.join(owner);
        class_437 screen = open(client, clone);
        String file = name("dl");
        // Registered before the download so the file is deleted even if an assertion below fails.
        added.add(CLIENT_SKINS.resolve(file));

        assertEquals("Skin saved: " + file, download(client, screen, url("/skins/" + file)));
        // Compared with a new encoding of a 64x64 image, which relies on png() producing the same
        // bytes each time.
        assertArrayEquals(png(64, 64), Files.readAllBytes(CLIENT_SKINS.resolve(file)));
        assertTrue(TestHost.chat(owner).endsWith("Skin uploaded and synced!"));
        assertTrue(Files.exists(serverSkins(host).resolve(file)));
        assertEquals(file, clone.getSelectedSkin());

        class_339 button = widget(screen, "Skin:");
        // Clicks until the label names the new file, which proves the list was refreshed; the
        // limit of 50 ends the loop if the file never appears.
        for (int i = 0; i < 50 && !button.method_25369().getString().equals("Skin: " + file.replace(".png", "")); i++) {
            click(screen, button);
        }
        assertEquals("Skin: " + file.replace(".png", ""), button.method_25369().getString());
    }

    /**
     * Job 17: a player who joins beside a clone with a skin gets it once, however often he comes
     * near; after disconnecting and rejoining, it is sent again. Players over 128 blocks away get
     * no upload.
     */
    @Test
    void playersJoiningNearACloneReceiveItsSkinOnceAndAgainAfterRejoining() throws Exception {
        TestHost host = new TestHost();
        class_3222 owner = host.player("Oak", TestHost.pokemon("pidgey", 5));
        BattleCloneEntity clone = host.place(owner);
        class_310 client = host.join(owner);
        // Moves the owner 1000 blocks away, beyond the 128-block range, before uploading, so his
        // client must not get the texture.
        owner.method_5814(1000, 64, 1000);
        host.world.tick();
        String skin = name("late");
        ClientPlayNetworking.send(new UploadSkinPacket(clone.method_5628(), skin, png(64, 64)));
        assertEquals(skin, clone.getSelectedSkin());
        // The owner is out of range, so no texture was registered for the skin.
        assertNull(CloneSkinManager.getSkinTexture(skin));

        UUID id = UUID.randomUUID();
        // The visitor joins at the origin beside the clone on the same client, which must then
        // receive the skin.
        class_3222 visitor = host.server.addPlayer("Rowan", id, client);
        class_1044 first = texture(client, skin);
        assertNotNull(first);

        // Coming into range and leaving again must not resend: the texture object stays the same
        // instance.
        visitor.method_5814(1000, 64, 1000);
        host.world.updateTracking();
        visitor.method_5814(0, 64, 0);
        host.world.tick();
        assertSame(first, texture(client, skin));

        host.server.removePlayer(visitor);
        // Rejoining with the same UUID counts as a new session, so the skin is sent again and
        // registered as a new object.
        host.server.addPlayer("Rowan", id, client);
        assertNotSame(first, texture(client, skin));
    }

    /**
     * Job 18: the registered renderer draws the clone with the custom skin, else the owner's tab-list
     * skin, else the texture property cached at placing, else Steve, and the display name as name tag.
     */
    @Test
    void rendererPicksTheSkinInOrderAndDrawsTheNameTag() throws Exception {
        TestHost host = new TestHost();
        class_3222 first = host.player("Red", TestHost.pokemon("charmander", 5));
        // Set before placing, so the clone caches this "cached" URL as the owner's texture
        // property.
        first.method_7334().getProperties().put("textures", property("http://127.0.0.1/cached"));
        BattleCloneEntity clone = host.place(first);
        host.server.removePlayer(first);
        // The owner comes back with the same name and UUID; the textures property set below plays
        // his tab-list skin, which differs from the cached one.
        class_3222 owner = host.server.addPlayer(first.method_7334().getName(), first.method_5667());
        owner.method_7334().getProperties().put("textures", property("http://127.0.0.1/online"));
        class_310 client = host.join(owner);
        // Built through the factory the mod registered, as the game would build it.
        BattleCloneRenderer renderer = (BattleCloneRenderer) EntityRendererRegistry.getFactory(ModContent.BATTLE_CLONE_ENTITY.get())
                .create(new class_5617.class_5618());

        String skin = name("custom");
        ClientPlayNetworking.send(new UploadSkinPacket(clone.method_5628(), skin, png(64, 64)));
        class_4597.Recorder recorder = new class_4597.Recorder();
        // The first recorded layer's texture is the skin the renderer chose.
        renderer.method_3936(clone, 0f, 0f, new class_4587(), recorder, 0xF000F0);
        assertEquals(CloneSkinManager.getSkinTexture(skin), recorder.layers.get(0).getTexture());
        assertTrue(recorder.vertexCount() > 0);
        // The name tag drawn is the clone's display name.
        assertEquals("Right-Click to Configure Battle Clone", renderer.renderedLabels.get(0).getString());

        // Selects a skin that was never uploaded, so no custom texture exists and the renderer
        // falls back to the owner's online skin.
        ClientPlayNetworking.send(new UpdateSkinPacket(clone.method_5628(), name("notloaded")));
        assertEquals(skinOf(client, "http://127.0.0.1/online"), render(renderer, clone));
        host.server.removePlayer(owner);
        // With the owner gone, the next fallback is the texture property cached when the clone was
        // placed.
        assertEquals(skinOf(client, "http://127.0.0.1/cached"), render(renderer, clone));

        class_3222 plain = host.player("Blue", TestHost.pokemon("squirtle", 5));
        BattleCloneEntity steve = host.place(plain);
        host.server.removePlayer(plain);
        // A clone whose owner had no textures property and has left draws the default Steve
        // texture.
        assertEquals(class_2960.method_60656("textures/entity/player/wide/steve.png"), render(renderer, steve));
    }

    /**
     * Job 18 rule: a texture property missing at placing is cached by the tick retry at ages 0, 100
     * and 200 only.
     */
    @Test
    void tickRetryCachesTheOwnersTexturePropertyOnlyAtAges0_100And200() {
        TestHost host = new TestHost();
        class_3222 early = host.player("Ethan", TestHost.pokemon("charmander", 5));
        class_3222 late = host.player("Lyra", TestHost.pokemon("squirtle", 5));
        BattleCloneEntity retried = host.place(early);
        BattleCloneEntity missed = host.place(late);
        // Nothing to cache at placing, so the value is empty.
        assertEquals("", retried.getOwnerTextureValue());
        // This first tick is the age-0 retry; it still finds nothing, because the property is only
        // added afterwards.
        host.world.tick();
        Property textures = property("http://127.0.0.1/retry");
        early.method_7334().getProperties().put("textures", textures);
        // Ticks through ages 1 to 99, where no retry happens, so the value stays empty until the
        // tick at age 100.
        for (int i = 1; i < 100; i++) {
            host.world.tick();
        }
        assertEquals("", retried.getOwnerTextureValue());
        host.world.tick();
        assertEquals(textures.value(), retried.getOwnerTextureValue());

        // Ticks until the clone's field_6012 passes 200, so every retry age is over before the
        // property appears.
        while (missed.field_6012 <= 200) {
            host.world.tick();
        }
        late.method_7334().getProperties().put("textures", textures);
        for (int i = 0; i < 100; i++) {
            host.world.tick();
        }
        // A hundred more ticks after age 200 bring no further retry.
        assertEquals("", missed.getOwnerTextureValue());
    }

    /**
     * Rule: ServerSkinManager stores only 64x64 or 64x32 images of at most 16 KB.
     */
    @Test
    void serverChecksSizeDimensionsAndFormat() throws Exception {
        TestHost host = new TestHost();
        byte[] skin = png(64, 64);
        // Exactly 16384 bytes, a PNG padded with zeros, is still accepted.
        assertTrue(ServerSkinManager.saveSkin(host.world, name("ok"), Arrays.copyOf(skin, 16384)));
        assertTrue(ServerSkinManager.saveSkin(host.world, name("half"), png(64, 32)));
        // Refused in turn: null, empty, one byte over 16 KB, 32x32, 64x48 and bytes that are no
        // image.
        for (byte[] bad : new byte[][] {null, new byte[0], Arrays.copyOf(skin, 16385), png(32, 32), png(64, 48),
                "not an image".getBytes(StandardCharsets.UTF_8)}) {
            String name = name("bad");
            assertFalse(ServerSkinManager.saveSkin(host.world, name, bad));
            assertFalse(Files.exists(serverSkins(host).resolve(name)));
        }
    }

    /**
     * Rule: skin names are cleaned before saving and names leaving the skins folder are refused, on
     * the server and on the client.
     */
    @Test
    void skinNamesAreCleanedAndPathEscapesRefused() throws Exception {
        TestHost host = new TestHost();
        Path folder = serverSkins(host);
        String tag = name("esc").replace(".png", "");
        // The name is cleaned: the slash and the space become underscores, and ".png" is added, so
        // "../tag x" is stored as ".._tag_x.png" inside the folder.
        assertTrue(ServerSkinManager.saveSkin(host.world, "../" + tag + " x", png(64, 64)));
        assertTrue(Files.exists(folder.resolve(".._" + tag + "_x.png")));
        // A name already ending in ".PNG" keeps its case and gets no second extension.
        assertTrue(ServerSkinManager.saveSkin(host.world, tag + ".PNG", png(64, 32)));
        assertTrue(Files.exists(folder.resolve(tag + ".PNG")));
        assertTrue(ServerSkinManager.saveSkin(host.world, tag, png(64, 32)));
        assertTrue(Files.exists(folder.resolve(tag + ".png")));
        // the clone keeps the name as picked; reading it finds the cleaned file
        assertArrayEquals(png(64, 64), ServerSkinManager.loadSkin(host.world, "../" + tag + " x"));
        assertTrue(ServerSkinManager.skinExists(host.world, tag));

        // An empty name loads nothing, and a null name does not exist.
        assertNull(ServerSkinManager.loadSkin(host.world, ""));
        assertFalse(ServerSkinManager.skinExists(host.world, null));

        String onDisk = name("disk");
        // A file put into the folder directly is found and read without any upload.
        Files.write(folder.resolve(onDisk), png(64, 64));
        assertTrue(ServerSkinManager.skinExists(host.world, onDisk));
        assertArrayEquals(png(64, 64), ServerSkinManager.loadSkin(host.world, onDisk));

        Path outside = TestHost.GAME_DIR.resolve(tag + ".png");
        added.add(outside);
        Files.write(outside, png(64, 64));
        // The file exists next to cloneSkins, yet the client refuses a name that leads out of the
        // folder.
        assertNull(CloneSkinManager.getSkinBytes("../" + tag + ".png"));
    }

    /**
     * Job 16 rules: empty field, not http(s), an HTTP error code and a text/html reply from a URL
     * without an image extension are refused; a URL ending in .png is taken whatever the type.
     */
    @Test
    void downloadRefusesBadUrlsErrorCodesAndNonImages() throws Exception {
        TestHost host = new TestHost();
        class_3222 owner = host.player("Cynthia", TestHost.pokemon("gyarados", 30));
        BattleCloneEntity clone = host.place(owner);
        class_310 client = host.join(owner);
        class_437 screen = open(client, clone);

        // A field holding only spaces counts as empty.
        assertEquals("Enter a URL first", download(client, screen, "   "));
        assertEquals("Invalid URL - must start with http:// or https://", download(client, screen, "ftp://127.0.0.1/a.png"));
        assertEquals("Download failed: HTTP 404", download(client, screen, url("/missing.png")));
        assertEquals("URL does not point to an image (got: text/html)", download(client, screen, url("/page")));
        // A refused page download writes no file.
        assertFalse(Files.exists(CLIENT_SKINS.resolve("page.png")));

        // The name starts with "page", so the server answers HTML, but it ends in ".png", so the
        // client takes it anyway; the server then refuses the content.
        String file = "page" + name("html");
        added.add(CLIENT_SKINS.resolve(file));
        assertEquals("Skin saved: " + file, download(client, screen, url("/" + file)));
        assertTrue(TestHost.chat(owner).endsWith("Failed to save skin. Invalid format?"));
    }

    private static String name(String kind) {
        // For example name("wide") gives "t4wide1_" plus the current nanoTime plus ".png".
        return "t4" + kind + (++unique) + "_" + System.nanoTime() + ".png";
    }

    private static byte[] png(int width, int height) throws IOException {
        // An ARGB image of the given size with one pixel set, encoded as PNG in memory.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(1, 1, 0xFF336699);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void clientFile(String name, byte[] data) throws IOException {
        // Recorded before writing, so cleanup also covers a write that fails halfway.
        added.add(CLIENT_SKINS.resolve(name));
        Files.write(CLIENT_SKINS.resolve(name), data);
    }

    private static Path serverSkins(TestHost host) {
        // The server keeps skins in data/cobblemon_secret_base_trainer_skins under its world save
        // root.
        return host.server.method_27050(class_5218.field_24188).resolve("data/cobblemon_secret_base_trainer_skins");
    }

    private static String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    private static Property property(String skinUrl) {
        // A textures property in the base64 JSON shape game profiles use, whose only content is
        // the SKIN url.
        String json = "{\"textures\":{\"SKIN\":{\"url\":\"" + skinUrl + "\"}}}";
        return new Property("textures", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
    }

    private static class_2960 skinOf(class_310 client, String skinUrl) {
        // A new profile with a fixed UUID, so the url is all that decides which texture the skin
        // provider returns.
        GameProfile profile = new GameProfile(new UUID(1, 1), "x");
        profile.getProperties().put("textures", property(skinUrl));
        return client.method_1582().method_52862(profile).comp_1626();
    }

    private static class_2960 render(BattleCloneRenderer renderer, BattleCloneEntity clone) {
        class_4597.Recorder recorder = new class_4597.Recorder();
        renderer.method_3936(clone, 0f, 0f, new class_4587(), recorder, 0xF000F0);
        return recorder.layers.get(0).getTexture();
    }

    private static class_1044 texture(class_310 client, String skin) {
        class_2960 id = CloneSkinManager.getSkinTexture(skin);
        // Null when CloneSkinManager has no texture id for the skin.
        return id == null ? null : client.method_1531().method_4619(id);
    }

    private static class_437 open(class_310 client, BattleCloneEntity clone) {
        // Interacts with the client-side entity that has the clone's id, which must open the
        // config screen.
        client.interactEntity(client.field_1687.method_8469(clone.method_5628()));
        return assertInstanceOf(BattleCloneConfigScreen.class, client.field_1755);
    }

    /**
     * Types url into the URL field, presses ↓ and answers the action-bar message that follows
     * "Downloading...".
     */
    private static String download(class_310 client, class_437 screen, String url) throws InterruptedException {
        TestHost.type(screen, (class_342) widget(screen, "Skin URL"), url);
        List<class_2561> bar = client.field_1724.actionBarMessages;
        int before;
        synchronized (client) {
            // The bar size before the click is the baseline; only messages added after it count as
            // the answer.
            before = bar.size();
            click(screen, widget(screen, "\u2193"));
        }
        // Polls up to 500 times, 20 ms apart, about ten seconds in all.
        for (int i = 0; i < 500; i++) {
            synchronized (client) {
                String last = bar.isEmpty() ? "" : bar.get(bar.size() - 1).getString();
                // Skips the "Downloading..." progress message and returns the first message that
                // follows it.
                if (bar.size() > before && !last.equals("Downloading...")) {
                    return last;
                }
            }
            Thread.sleep(20);
        }
        // fail always throws; the return only satisfies the method's type.
        return fail("no answer for " + url);
    }
}
