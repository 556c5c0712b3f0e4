/*
 * Holds one timed entry for HitSplatQueue: when it starts, the start and end values that
 * computeOffset moves between, and how long it lasts. reset lets the queue overwrite an entry in
 * place.
 */
package unnamed;

public class HitSplat extends SceneNode {

   public int time;
   public int startHealth;
   public int damage;
   public int lifetime;

   HitSplat(int time, int startHealth, int damage, int lifetime) {
      this.time = time;
      this.startHealth = startHealth;
      this.damage = damage;
      this.lifetime = lifetime;
   }

   void reset(int time, int startHealth, int damage, int lifetime) {
      this.time = time;
      this.startHealth = startHealth;
      this.damage = damage;
      this.lifetime = lifetime;
   }
}
