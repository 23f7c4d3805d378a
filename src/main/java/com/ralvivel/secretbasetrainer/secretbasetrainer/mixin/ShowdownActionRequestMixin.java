/*
 * Injects at the start of RCTBattleAI.choose and, for battles the mod tracks, edits the moveset
 * before the AI picks an action. Each battle gets one gimmick, tera or dynamax, chosen once per
 * battle ID. That gimmick is held back until a turn drawn at random from the difficulty, and the
 * other gimmick is removed. The first call at or after that turn leaves the option in place and
 * marks it used, so later calls remove it. All per-battle state lives in static concurrent maps
 * keyed by battle ID and shared by every AI instance, and cleanupBattleInternal drops a battle's
 * entries.
 */
package com.ralvivel.secretbasetrainer.secretbasetrainer.mixin;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.gitlab.srcmc.rctapi.api.ai.RCTBattleAI;
import com.ralvivel.secretbasetrainer.CobblemonSecretBaseTrainer;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RCTBattleAI.class, remap = false)
public class ShowdownActionRequestMixin {

    /**
     * Set to true by the first call that leaves tera available in a battle; its presence alone
     * means later calls block tera.
     */
    @Unique
    private static final Map<UUID, Boolean> teraUsedInBattle = new ConcurrentHashMap<>();

    /**
     * First turn on which tera may be offered, drawn once per battle by getRandomTeraTurn.
     */
    @Unique
    private static final Map<UUID, Integer> teraAllowedTurn = new ConcurrentHashMap<>();

    /**
     * Dynamax counterpart of teraUsedInBattle: its presence marks the single allowed dynamax as
     * spent.
     */
    @Unique
    private static final Map<UUID, Boolean> dynamaxUsedInBattle = new ConcurrentHashMap<>();

    /**
     * First turn on which dynamax may be offered, drawn once per battle by getRandomDynamaxTurn.
     */
    @Unique
    private static final Map<UUID, Integer> dynamaxAllowedTurn = new ConcurrentHashMap<>();

    /**
     * Holds "tera", "dynamax" or "none" for each battle, fixed by the first choose call that gets
     * past the early returns.
     */
    @Unique
    private static final Map<UUID, String> chosenGimmick = new ConcurrentHashMap<>();

    /**
     * One Random shared by the gimmick coin flip and both turn draws.
     */
    @Unique
    private static final Random random = new Random();

    @Inject(method = "choose", at = @At("HEAD"), remap = false)
    private void blockGimmicksForBattleClone(ActiveBattlePokemon pkmn, PokemonBattle battle, BattleSide aiSide,
            ShowdownMoveset moveset, boolean forceSwitch, CallbackInfoReturnable<ShowdownActionResponse> cir) {
        // Untracked battles, and a null battle, return before any map is touched, so the AI acts
        // on the unmodified moveset.
        if (battle == null || !CobblemonSecretBaseTrainer.isTrackedBattle(battle.getBattleId())) {
            return;
        }

        UUID battleId = battle.getBattleId();

        // A null moveset leaves nothing to edit, and no gimmick is fixed for the battle on this
        // call.
        if (moveset == null)
            return;

        boolean teraDisabled = CobblemonSecretBaseTrainer.isNoTeraBattle(battleId);
        boolean dynamaxDisabled = CobblemonSecretBaseTrainer.isNoDynamaxBattle(battleId);

        // computeIfAbsent fixes the choice for the whole battle using the disabled flags seen on
        // the first call. For example, with tera disabled and dynamax allowed, the result is
        // "dynamax" and tera is stripped on every later call.
        String gimmick = chosenGimmick.computeIfAbsent(battleId, id -> {
            if (teraDisabled && dynamaxDisabled) {
                return "none";
            } else if (teraDisabled) {
                return "dynamax";
            } else if (dynamaxDisabled) {
                return "tera";
            } else {
                String chosen = random.nextBoolean() ? "tera" : "dynamax";
                CobblemonSecretBaseTrainer.LOGGER.debug("[GIMMICK] Battle {} - Randomly chose {} (both available)", battleId, chosen);
                return chosen;
            }
        });

        // The dynamax flag and the max moves are cleared together, so the moveset offers neither
        // once dynamax is ruled out.
        if (dynamaxDisabled || "tera".equals(gimmick)) {
            moveset.setCanDynamax(false);
            moveset.setMaxMoves(null);
        } else if ("dynamax".equals(gimmick)) {
            // Verifica se o Pokémon ativo pode Dynamax
            boolean canDynamax = moveset.getCanDynamax();

            // A Pokémon that cannot dynamax leaves the maps untouched, so the allowed turn is
            // drawn only once a dynamax-capable Pokémon is active.
            if (canDynamax) {
                int currentTurn = battle.getTurn();

                // Define (uma vez por batalha) o turno a partir do qual o AI pode usar Dynamax
                int allowedTurn = dynamaxAllowedTurn.computeIfAbsent(battleId, id -> {
                    String difficulty = CobblemonSecretBaseTrainer.getBattleDifficulty(id);
                    int turn = getRandomDynamaxTurn(difficulty);
                    CobblemonSecretBaseTrainer.LOGGER.debug(
                            "[DYNAMAX] Battle {} ({}) - AI will be allowed to Dynamax on turn {}",
                            battleId, difficulty, turn);
                    return turn;
                });

                // Bloqueia Dynamax se ainda não chegou no turno permitido
                if (currentTurn < allowedTurn) {
                    moveset.setCanDynamax(false);
                    moveset.setMaxMoves(null);
                    CobblemonSecretBaseTrainer.LOGGER.debug(
                            "[DYNAMAX DELAY] Turn {} - Blocking Dynamax until turn {} for battle {}",
                            currentTurn, allowedTurn, battleId);
                } else {
                    // Atômico: putIfAbsent retorna o valor anterior ou null se foi inserido
                    Boolean alreadyUsed = dynamaxUsedInBattle.putIfAbsent(battleId, true);

                    if (alreadyUsed != null) {
                        // Já tinha true, então já foi usado
                        moveset.setCanDynamax(false);
                        moveset.setMaxMoves(null);
                        CobblemonSecretBaseTrainer.LOGGER.debug(
                                "[DYNAMAX BLOCK] Blocking Dynamax - AI already used Dynamax this battle {}", battleId);
                    } else {
                        // Primeira vez, permitir
                        CobblemonSecretBaseTrainer.LOGGER.debug("[DYNAMAX] Turn {} - Allowing Dynamax for battle {}",
                                currentTurn, battleId);
                    }
                }
            }
        }

        // With dynamax as the gimmick, tera is stripped on every call and the tera maps are never
        // filled for this battle.
        if (teraDisabled || "dynamax".equals(gimmick)) {
            moveset.setCanTerastallize(null);
            return;
        }

        String teraType = moveset.getCanTerastallize();

        // A null or empty tera type means there is nothing to offer, so no turn is drawn and
        // nothing is marked.
        if (teraType != null && !teraType.isEmpty()) {
            int currentTurn = battle.getTurn();

            // Define (uma vez por batalha) o turno a partir do qual o AI pode usar Tera
            int allowedTurn = teraAllowedTurn.computeIfAbsent(battleId, id -> {
                String difficulty = CobblemonSecretBaseTrainer.getBattleDifficulty(id);
                int turn = getRandomTeraTurn(difficulty);
                CobblemonSecretBaseTrainer.LOGGER.debug(
                        "[TERA] Battle {} ({}) - AI will be allowed to Tera on turn {}",
                        battleId, difficulty, turn);
                return turn;
            });

            // Bloqueia Tera se ainda não chegou no turno permitido
            if (currentTurn < allowedTurn) {
                moveset.setCanTerastallize(null);
                CobblemonSecretBaseTrainer.LOGGER.debug(
                        "[TERA DELAY] Turn {} - Blocking Tera until turn {} for battle {}",
                        currentTurn, allowedTurn, battleId);
                // The used flag is not set here, so tera stays available for the first call that
                // reaches the allowed turn.
                return;
            }

            // putIfAbsent makes one atomic check-and-mark, so only a single call per battle can
            // see null and keep the tera type.
            Boolean alreadyUsed = teraUsedInBattle.putIfAbsent(battleId, true);

            if (alreadyUsed != null) {
                // Já tinha true, então já foi usado
                moveset.setCanTerastallize(null);
                CobblemonSecretBaseTrainer.LOGGER.debug("[TERA BLOCK] Blocking Tera - AI already used Tera this battle {}", battleId);
            } else {
                // Primeira vez, permitir
                CobblemonSecretBaseTrainer.LOGGER.debug("[TERA] Turn {} - Allowing Tera for battle {}", currentTurn,
                        battleId);
            }
        }
    }

    @Unique
    private static int getRandomTeraTurn(String difficulty) {
        // A null difficulty is read as "medium", and unknown names reach the default branch, which
        // uses the same 2 to 5 range.
        if (difficulty == null)
            difficulty = "medium";

        // nextInt(n) returns 0 to n-1, so the ranges are easy 3–6, medium 2–5, hard 1–3 and
        // extreme 1–2. Lowercasing lets "HARD" match "hard".
        switch (difficulty.toLowerCase()) {
            case "easy":
                return random.nextInt(4) + 3;
            case "medium":
                return random.nextInt(4) + 2;
            case "hard":
                return random.nextInt(3) + 1;
            case "extreme":
                return random.nextInt(2) + 1;
            default:
                return random.nextInt(4) + 2;
        }
    }

    @Unique
    private static int getRandomDynamaxTurn(String difficulty) {
        // Uses the same table as getRandomTeraTurn, but each gimmick's turn is drawn separately.
        if (difficulty == null)
            difficulty = "medium";

        switch (difficulty.toLowerCase()) {
            case "easy":
                return random.nextInt(4) + 3;
            case "medium":
                return random.nextInt(4) + 2;
            case "hard":
                return random.nextInt(3) + 1;
            case "extreme":
                return random.nextInt(2) + 1;
            default:
                return random.nextInt(4) + 2;
        }
    }

    /**
     * Removes all five per-battle entries for the ID, so a battle using that ID again starts with
     * a fresh gimmick choice and fresh turn draws.
     */
    @Unique
    private static void cleanupBattleInternal(UUID battleId) {
        teraUsedInBattle.remove(battleId);
        teraAllowedTurn.remove(battleId);
        dynamaxUsedInBattle.remove(battleId);
        dynamaxAllowedTurn.remove(battleId);
        chosenGimmick.remove(battleId);
    }
}
