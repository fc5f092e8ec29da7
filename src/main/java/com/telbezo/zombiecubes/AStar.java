package com.telbezo.zombiecubes;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.utils.IntArray;

/**
 * A* path finder on the map's wall layer, in tiles, with four-neighbour steps. A tile is walkable
 * when its wall cell is empty, not Solid, or Climbable; the layer is read on every search, so
 * doors and walls that change during play are seen. The work arrays belong to this finder and are
 * reused by every search.
 */
public class AStar {

	/**
	 * Tiles are numbered y * width + x. For example, on a 100-wide map tile (3,2) is cell 203.
	 */
	private final int width, height;
	private final World world;

	private final int[] parent, cost, heap, heapIndex, visited;
	private int heapSize, search;

	public AStar(int mapWidth, int mapHeight, World world) {
		this.width = mapWidth;
		this.height = mapHeight;
		this.world = world;
		// Each work array has one slot per tile, so a search never grows them.
		int cells = mapWidth * mapHeight;
		parent = new int[cells];
		cost = new int[cells];
		heap = new int[cells];
		heapIndex = new int[cells];
		visited = new int[cells];
	}

	/**
	 * Returns the path as x,y pairs from the target (first) to the first step (last); the start
	 * is left out and the target is in. An empty array means there is no path.
	 */
	public IntArray getPath(int startX, int startY, int targetX, int targetY) {
		IntArray path = new IntArray();
		// The start only has to be on the map, but the target must be walkable. A start equal to
		// the target gives the same empty result as "no path".
		if (!isInside(startX, startY) || !isWalkable(targetX, targetY)
				|| (startX == targetX && startY == targetY)) {
			return path;
		}
		TiledMapTileLayer layer = world.getLayer();
		// visited holds 2 * search for a cell in the open set and 2 * search + 1 once it is closed,
		// so nothing has to be cleared between searches.
		search++;
		// With zero-filled arrays, the first search uses open 2 and closed 3, so no cell starts
		// out as seen.
		int open = search * 2, closed = open + 1;
		int start = startY * width + startX, target = targetY * width + targetX;
		heapSize = 0;
		cost[start] = 0;
		parent[start] = -1;
		visited[start] = open;
		push(start, targetX, targetY);

		while (heapSize > 0) {
			int current = pop(targetX, targetY);
			if (current == target) {
				// The loop walks parent links back from the target and stops before the start. The
				// target's pair is added first.
				for (int cell = target; cell != start; cell = parent[cell]) {
					path.add(cell % width, cell / width);
				}
				return path;
			}
			visited[current] = closed;
			int x = current % width, y = current / width;
			for (int i = 0; i < 4; i++) {
				int nx = x + (i == 0 ? 1 : i == 1 ? -1 : 0);
				int ny = y + (i == 2 ? 1 : i == 3 ? -1 : 0);
				if (!isInside(nx, ny) || !isWalkable(layer.getCell(nx, ny))) continue;
				int next = ny * width + nx;
				if (visited[next] == closed) continue;
				// Every step costs 1. The Manhattan part of score never overestimates that, so the
				// first time the target is popped its path is a shortest one.
				int nextCost = cost[current] + 1;
				if (visited[next] != open) {
					visited[next] = open;
					cost[next] = nextCost;
					parent[next] = current;
					push(next, targetX, targetY);
				} else if (nextCost < cost[next]) {
					cost[next] = nextCost;
					parent[next] = current;
					// A lower cost only lowers the score, so sifting up is enough to restore the
					// heap order.
					siftUp(heapIndex[next], targetX, targetY);
				}
			}
		}
		return path;
	}

	private boolean isInside(int x, int y) {
		return x >= 0 && y >= 0 && x < width && y < height;
	}

	private boolean isWalkable(int x, int y) {
		return isInside(x, y) && isWalkable(world.getLayer().getCell(x, y));
	}

	private boolean isWalkable(Cell cell) {
		return cell == null || cell.getTile() == null
				|| !cell.getTile().getProperties().containsKey("Solid")
				|| cell.getTile().getProperties().containsKey("Climbable");
	}

	private int score(int cell, int targetX, int targetY) {
		// Score is the cost so far plus the Manhattan distance. For example, cost 5 at (2,3) with
		// target (6,1) scores 5 + 4 + 2 = 11.
		return cost[cell] + Math.abs(cell % width - targetX) + Math.abs(cell / width - targetY);
	}

	private void push(int cell, int targetX, int targetY) {
		heap[heapSize] = cell;
		heapIndex[cell] = heapSize;
		siftUp(heapSize++, targetX, targetY);
	}

	private int pop(int targetX, int targetY) {
		int top = heap[0];
		// With one entry left, heapSize drops to 0 and the loop below returns at once.
		heap[0] = heap[--heapSize];
		heapIndex[heap[0]] = 0;
		int i = 0;
		while (true) {
			int smallest = i, left = 2 * i + 1, right = left + 1;
			if (left < heapSize && score(heap[left], targetX, targetY) < score(heap[smallest], targetX, targetY)) smallest = left;
			if (right < heapSize && score(heap[right], targetX, targetY) < score(heap[smallest], targetX, targetY)) smallest = right;
			if (smallest == i) return top;
			swap(i, smallest);
			i = smallest;
		}
	}

	private void siftUp(int i, int targetX, int targetY) {
		while (i > 0 && score(heap[i], targetX, targetY) < score(heap[(i - 1) / 2], targetX, targetY)) {
			swap(i, (i - 1) / 2);
			i = (i - 1) / 2;
		}
	}

	private void swap(int a, int b) {
		int cell = heap[a];
		heap[a] = heap[b];
		heap[b] = cell;
		// heapIndex must follow every move, because the decrease-key step uses it to find a cell's
		// slot.
		heapIndex[heap[a]] = a;
		heapIndex[heap[b]] = b;
	}
}
